/*
 * Loads the app categories and sets each response on categoryLiveData from viewModelScope, whose
 * main-thread context lets value be set directly. Every getAppCategory call starts another
 * collection, and each is cancelled when the ViewModel is cleared.
 */
package com.lanlator.banana.page.category

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlator.banana.http.BaseApiResponse
import com.lanlator.banana.page.category.repository.CategoryRepository
import kotlinx.coroutines.launch

class CategoryViewModel(private val repository: CategoryRepository) : ViewModel() {
    val categoryLiveData = MutableLiveData<BaseApiResponse>()

    fun getAppCategory() {
        viewModelScope.launch {
            repository.getAppCategory().collect { categoryLiveData.value = it as BaseApiResponse }
        }
    }
}
