package com.lanlator.banana.page.categorydetail.repository

import com.lanlator.banana.http.BaseApiResponse
import com.lanlator.banana.page.categorydetail.data.AppListRequest
import kotlinx.coroutines.flow.flow
import unnamed.ApiClient

class CategoryDetailRepository(
    private val api: ApiClient
) : BaseApiResponse() {


    /**
     * Cold flow: the call runs per collection, emitting one wrapped result.
     */
    fun getAppList(request: AppListRequest) = flow {
        emit(safeApiCall { api.service.getAppList(request) })
    }

}
