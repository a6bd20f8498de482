/*
 * Holds the suspending blocks behind AppDetailRepository's detail and download-stat flows. Each
 * block keeps the repository and the IdRequest it was built with. When collected, it passes every
 * value of the matching repository extension flow for that request to the collector, in order. It
 * ends when that flow ends, and an exception from that flow reaches whoever is collecting.
 */
package com.lanlator.banana.page.appdetail.repository

import com.lanlator.banana.page.appdetail.data.IdRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import com.lanlator.banana.page.appdetail.repository.downloadStat as downloadStatFlow
import com.lanlator.banana.page.appdetail.repository.getAppDetail as appDetailFlow

// The blocks of AppDetailRepository's flows; the bodies stand in AppDetailRepositoryGetAppDetail.kt
// and AppDetailRepositoryDownloadStat.kt
internal class `AppDetailRepository$getAppDetail$2`(
    private val repository: AppDetailRepository,
    private val request: IdRequest,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.emitAll(repository.appDetailFlow(request))
}

internal class `AppDetailRepository$downloadStat$2`(
    private val repository: AppDetailRepository,
    private val request: IdRequest,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.emitAll(repository.downloadStatFlow(request))
}
