/*
 * Exposes the app-list API call as a cold Flow that emits a single value.
 */
package com.lanlator.banana.page.categorydetail.repository

import com.lanlator.banana.page.categorydetail.data.AppListRequest
import kotlinx.coroutines.flow.flow

internal fun CategoryDetailRepository.getAppList(request: AppListRequest) = flow {
    // The call runs only when the flow is collected, and again on every new collection.
    emit(safeApiCall { api.getAppList(request) })
}

