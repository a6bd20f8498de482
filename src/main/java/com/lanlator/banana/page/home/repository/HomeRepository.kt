/*
 * Exposes the home data as a flow whose values come from GetAppHomeBlock, each cast to
 * BaseApiResponse; flowOn moves that producing work to Dispatchers.IO.
 */
package com.lanlator.banana.page.home.repository

import com.lanlator.banana.http.BaseApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import unnamed.ApiClient

class HomeRepository(val api: ApiClient) : BaseApiResponse() {
    fun getAppHome(): Flow<BaseApiResponse> =
        flow(GetAppHomeBlock(this)).map { it as BaseApiResponse }.flowOn(Dispatchers.IO)
}
