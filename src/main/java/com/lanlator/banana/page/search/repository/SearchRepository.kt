/*
 * Exposes the search endpoint as a cold Flow, so each collection sends the current SearchRequest
 * through safeApiCall and emits that single result.
 */
package com.lanlator.banana.page.search.repository

import com.lanlator.banana.http.BaseApiResponse
import com.lanlator.banana.page.search.data.SearchRequest
import kotlinx.coroutines.flow.flow
import unnamed.ApiClient

class SearchRepository(private val api: ApiClient) : BaseApiResponse() {
    fun search(request: SearchRequest) = flow {
        emit(safeApiCall {
            api.service.search(request)
        })
    }
}
