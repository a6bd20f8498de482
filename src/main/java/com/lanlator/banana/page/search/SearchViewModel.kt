/*
 * Holds one mutable SearchRequest and publishes search results. search() collects
 * repository.search on viewModelScope, and each emitted result is merged with the previous value
 * through appendTo, keyed by the request's page.
 */
package com.lanlator.banana.page.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlator.banana.page.search.data.SearchRequest
import com.lanlator.banana.page.search.repository.SearchRepository
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.appendTo
import com.lanlator.banana.page.categorydetail.data.AppListResult

class SearchViewModel(private val repository: SearchRepository) : ViewModel() {

    val resultLiveData = MutableLiveData<ApiResult<AppListResult>>()

    val requestLiveData = MutableLiveData<SearchRequest>()

    val stateLiveData = MutableLiveData<Any>()

    init {
        // The first search, run before the user has typed anything, uses an empty keyword on page
        // 1 with 10 items.
        requestLiveData.value = SearchRequest(keyword = "", page = 1, limit = 10)
    }

    fun search() {
        viewModelScope.launch {
            requestLiveData.value?.also { request ->
                repository.search(request)
                    .collect { result ->
                        resultLiveData.value = result.appendTo(resultLiveData.value, request.page)
                    }
            }
        }
    }
}
