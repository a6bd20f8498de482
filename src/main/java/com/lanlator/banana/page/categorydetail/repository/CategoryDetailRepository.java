/*
 * Loads an app list for a given AppListRequest from ApiService as a cold flow. The flow body runs
 * on the IO dispatcher and runs again each time the flow is collected.
 */
package com.lanlator.banana.page.categorydetail.repository;

import com.lanlator.banana.http.BaseApiResponse;
import com.lanlator.banana.page.categorydetail.data.AppListRequest;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import unnamed.ApiService;

public final class CategoryDetailRepository extends BaseApiResponse {
    public final ApiService api;

    public CategoryDetailRepository(ApiService api) {
        this.api = api;
    }

    public final Flow getAppList(AppListRequest appListRequest) {
        return FlowKt.flowOn(FlowKt.flow(new CategoryDetailRepository$getAppList$2(this, appListRequest, null)), Dispatchers.getIO());
    }
}
