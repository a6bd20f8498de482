/*
 * Flow body that calls the home API through the repository's safeApiCall wrapper and emits the
 * returned result to the collector as a single value.
 */
package com.lanlator.banana.page.home.repository

import kotlinx.coroutines.flow.FlowCollector

// The block of HomeRepository.getAppHome's flow.
internal class GetAppHomeBlock(
    private val repository: HomeRepository
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val result = repository.safeApiCall { repository.api.service.getAppHome() }
        collector.emit(result)
    }
}
