/*
 * Fetches app details and records download statistics through the repository, collecting each flow
 * in viewModelScope; detail results go to detailLiveData, which onDestroy replaces with a fresh
 * instance.
 */
package com.lanlator.banana.page.appdetail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlator.banana.page.appdetail.data.AppDetailResult
import com.lanlator.banana.page.appdetail.data.IdRequest
import com.lanlator.banana.page.appdetail.repository.AppDetailRepository
import kotlinx.coroutines.launch
import unnamed.ApiResult

class AppDetailViewModel(val repository: AppDetailRepository): ViewModel(),
    DefaultLifecycleObserver {
    /**
     * A var so onDestroy can swap it; observers still attached to the old instance receive nothing
     * further.
     */
    var detailLiveData: MutableLiveData<ApiResult<AppDetailResult>> = MutableLiveData()

    fun getAppDetail(id: Long) {
        viewModelScope.launch {
            repository.getAppDetail(IdRequest(id)).collect {
                // Assigning value directly is valid because viewModelScope runs on the main
                // thread.
                detailLiveData.value = it
            }
        }
    }

    fun downloadCount(id: Long) {
        viewModelScope.launch {
            // Only reports the download; the emitted values are ignored
            repository.downloadStat(IdRequest(id)).collect { }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        detailLiveData = MutableLiveData()
    }
}
