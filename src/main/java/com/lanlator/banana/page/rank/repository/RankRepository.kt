package com.lanlator.banana.page.rank.repository

import com.lanlator.banana.http.BaseApiResponse
import com.lanlator.banana.page.rank.data.RankRequest
import kotlinx.coroutines.flow.flow
import unnamed.ApiClient

/**
 * Reuses the shared safeApiCall wrapper so calls return a wrapped result.
 */
class RankRepository(private val apiClient: ApiClient) : BaseApiResponse() {

    /**
     * Emits the wrapped result of a single rank list request.
     */
    suspend fun fetchRanks(request: RankRequest) = flow {
        // The flow is cold, so every collection sends a fresh request and emits exactly one
        // wrapped result.
        emit(safeApiCall { apiClient.api.rankList(request) })
    }
}
