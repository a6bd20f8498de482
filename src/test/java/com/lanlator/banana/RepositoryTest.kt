/*
 * Calls HomeRepository's home request under a path the server does not know, and checks that the
 * first value of its flow is an ApiResult.Failure.
 */
package com.lanlator.banana

import com.lanlator.banana.page.home.repository.HomeRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiClient
import unnamed.ApiResult

/** A repository, called as its view model calls it, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest : AppTestSupport() {
    @Test
    fun anHttpErrorEndsAsAFailure() {
        val notFound = runBlocking { HomeRepository(ApiClient(server.baseUrl() + "missing/")).getAppHome().first() }
        assertTrue(notFound is ApiResult.Failure<*>)
    }
}
