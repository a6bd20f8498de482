/*
 * When collected, the block passes every value of the repository's getAppList extension flow for
 * the AppListRequest it was built with to the collector, in order. It completes when that flow
 * completes.
 */
package com.lanlator.banana.page.categorydetail.repository

import com.lanlator.banana.page.categorydetail.data.AppListRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import com.lanlator.banana.page.categorydetail.repository.getAppList as appListFlow

// The block of CategoryDetailRepository.getAppList's flow; the body stands in
// CategoryDetailRepository.kt
internal class `CategoryDetailRepository$getAppList$2`(
    private val repository: CategoryDetailRepository,
    private val request: AppListRequest,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.emitAll(repository.appListFlow(request))
}
