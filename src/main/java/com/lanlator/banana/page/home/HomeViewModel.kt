/*
 * Loads the home data from the repository and publishes every emitted result to the fragment
 * through homeData.
 */
package com.lanlator.banana.page.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanlator.banana.http.BaseApiResponse
import com.lanlator.banana.page.home.repository.HomeRepository

import kotlinx.coroutines.launch

class HomeViewModel(
    private val repository: HomeRepository
) : ViewModel() {

    val homeData = MutableLiveData<BaseApiResponse>()

    fun getAppHome() {
        viewModelScope.launch {
            // Each emission replaces the previous value; every call starts another collector.
            repository.getAppHome().collect { homeData.value = it }
        }
    }

}
