/*
 * Wraps two ApiService calls for the app detail screen as cold flows: the app details as ApiResult
 * values, and a download statistic. Both are keyed by an IdRequest. Because of flowOn, each flow
 * body runs on the IO dispatcher, while collectors receive values in their own context. Nothing
 * runs until something collects the flow, and each collector runs the body again.
 */
package com.lanlator.banana.page.appdetail.repository;

import com.lanlator.banana.http.BaseApiResponse;
import com.lanlator.banana.page.appdetail.data.AppDetailResult;
import com.lanlator.banana.page.appdetail.data.IdRequest;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import unnamed.ApiResult;
import unnamed.ApiService;

public final class AppDetailRepository extends BaseApiResponse {
    public final ApiService api;

    public AppDetailRepository(ApiService api) {
        this.api = api;
    }

    public final Flow<ApiResult<AppDetailResult>> getAppDetail(IdRequest idRequest) {
        return FlowKt.flowOn(FlowKt.flow((Function2) new AppDetailRepository$getAppDetail$2(this, idRequest, null)), Dispatchers.getIO());
    }

    public final Flow downloadStat(IdRequest idRequest) {
        return FlowKt.flowOn(FlowKt.flow(new AppDetailRepository$downloadStat$2(this, idRequest, null)), Dispatchers.getIO());
    }
}
