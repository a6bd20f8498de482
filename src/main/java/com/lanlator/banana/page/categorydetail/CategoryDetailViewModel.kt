/*
 * Holds the category list request and its result for the fragment. getAppList reads the current
 * appListRequest and collects the repository's flow for it into an AppListCollector built with
 * this model and 1.
 */
package com.lanlator.banana.page.categorydetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlator.banana.page.appdetail.data.AppDetailsBean
import com.lanlator.banana.page.categorydetail.data.AppListRequest
import com.lanlator.banana.page.categorydetail.data.AppListResult
import com.lanlator.banana.page.categorydetail.repository.CategoryDetailRepository
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.AppListCollector

class CategoryDetailViewModel(
    private val repository: CategoryDetailRepository
) :
    ViewModel() {
    @JvmField
    val appListRequest = MutableLiveData<AppListRequest?>()
    val appListResult = MutableLiveData<ApiResult<AppListResult>>()

    /** The apps of every page loaded since the last refresh. */
    @JvmField
    val appList = MutableLiveData<List<AppDetailsBean>>(ArrayList())
    fun getAppList() {
        viewModelScope.launch {
            // A null request ends the coroutine without calling the repository. The coroutine is
            // tied to viewModelScope, so it is cancelled when the model is cleared.
            val request = appListRequest.value ?: return@launch
            repository.getAppList(request).collect(AppListCollector(this@CategoryDetailViewModel, 1))
        }
    }
}
