package com.lanlator.banana.page.category.repository;

import com.lanlator.banana.http.BaseApiResponse;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import unnamed.ApiService;
import unnamed.BlockFlow;
import unnamed.CoroutineDispatchers;

/**
 * Wraps the category API as a flow that runs on the IO dispatcher.
 */
public final class CategoryRepository extends BaseApiResponse {
    public final ApiService api;

    public CategoryRepository(ApiService api) {
        this.api = api;
    }

    public final Flow getAppCategory() {
        return FlowKt.flowOn(new BlockFlow(new CategoryRepository$getAppCategory$2(this, null)), CoroutineDispatchers.ioDispatcher);
    }
}
