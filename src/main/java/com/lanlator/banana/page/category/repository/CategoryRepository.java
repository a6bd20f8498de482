/*
 * Loads the app category list through ApiService as a cold flow. The flow body runs on the IO
 * dispatcher and runs again for each collector.
 */
package com.lanlator.banana.page.category.repository;

import com.lanlator.banana.http.BaseApiResponse;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import unnamed.ApiService;

public final class CategoryRepository extends BaseApiResponse {
    public final ApiService api;

    public CategoryRepository(ApiService api) {
        this.api = api;
    }

    public final Flow getAppCategory() {
        return FlowKt.flowOn(FlowKt.flow(new CategoryRepository$getAppCategory$2(this, null)), Dispatchers.getIO());
    }
}
