/*
 * Exposes the download-stat API call as a cold flow that emits one safeApiCall result each time it
 * is collected.
 */
package com.lanlator.banana.page.appdetail.repository

import com.lanlator.banana.page.appdetail.data.IdRequest
import kotlinx.coroutines.flow.flow

internal fun AppDetailRepository.downloadStat(request: IdRequest) = flow {
    emit(safeApiCall { api.downloadStat(request) })
}
