/*
 * Emits one value and then ends: whatever the repository's safeApiCall returns for
 * api.getAppCategory(). A collector therefore sees a single response per collection.
 */
package com.lanlator.banana.page.category.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

// The block of CategoryRepository.getAppCategory's flow.
internal class `CategoryRepository$getAppCategory$2`(
    private val repository: CategoryRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(repository.safeApiCall { repository.api.getAppCategory() })
    }
}
