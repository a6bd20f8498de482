/*
 * Holds the rank request and turns loaded pages into one growing list. _rankList takes the latest
 * response, and rankList passes it to appendTo together with what it held before and the request's
 * page.
 */
package com.lanlator.banana.page.rank

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlator.banana.http.BaseApiResponse
import com.lanlator.banana.page.categorydetail.data.AppListResult
import com.lanlator.banana.page.rank.data.RankRequest
import com.lanlator.banana.page.rank.repository.RankRepository
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.appendTo

class RankViewModel(val repository: RankRepository) : ViewModel() {
    val rankRequest = MutableLiveData<RankRequest>()

    /** The latest page as loaded. */
    val _rankList = MutableLiveData<BaseApiResponse>()

    /** Every page loaded since the request went back to page 1. */
    val rankList = MediatorLiveData<ApiResult<AppListResult>>().apply {
        // The page is read when each response arrives, and counts as 1 when there is no request.
        addSource(_rankList) { value = it.appendTo(value, rankRequest.value?.page ?: 1) }
    }

    fun getRankList() {
        viewModelScope.launch { loadRankList() }
    }
}
