package com.lanlator.banana

import com.lanlator.banana.page.appdetail.data.AppDetailResult
import com.lanlator.banana.page.appdetail.data.IdRequest
import com.lanlator.banana.page.appdetail.repository.AppDetailRepository
import com.lanlator.banana.page.category.data.CategoryResult
import com.lanlator.banana.page.category.repository.CategoryRepository
import com.lanlator.banana.page.categorydetail.data.AppListResult
import com.lanlator.banana.page.home.repository.HomeRepository
import com.lanlator.banana.page.rank.data.RankRequest
import com.lanlator.banana.page.rank.repository.RankRepository
import com.lanlator.banana.page.search.data.SearchRequest
import com.lanlator.banana.page.search.repository.SearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiClient
import unnamed.ApiResult

/** The repositories, called as the view models call them, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest : AppTestSupport() {
    private val client by lazy { ApiClient(server.baseUrl()) }

    private fun <T> Flow<*>.result(): T? = runBlocking { (first() as ApiResult.Success<*>).data } as T?

    @Test
    fun repositoriesReturnWhatTheServerComputed() {
        assertEquals(3, CategoryRepository(client.service).getAppCategory().result<CategoryResult>()!!.categories.size)
        val rank = runBlocking { RankRepository(client).fetchRanks(RankRequest(3, 10, 2)) }.result<AppListResult>()!!
        assertEquals(listOf(5, false, 25), listOf(rank.apps.size, rank.has, rank.total))
        val search = SearchRepository(client).search(SearchRequest("master", 1, 10)).result<AppListResult>()!!
        assertEquals(listOf("Chess Master"), search.apps.map { it.name })
        val detail = AppDetailRepository(client.service).getAppDetail(IdRequest(3)).result<AppDetailResult>()!!
        assertEquals("Clock Plus", detail.app.name)
        AppDetailRepository(client.service).downloadStat(IdRequest(1003)).result<Any>()
        assertEquals(3858, server.downloadCount(1003))
    }

    @Test
    fun errorCodesAndHttpErrorsEndAsFailures() {
        val unknown = runBlocking { AppDetailRepository(client.service).getAppDetail(IdRequest(0)).first() }
        assertTrue(unknown is ApiResult.Failure<*>)
        val notFound = runBlocking { HomeRepository(ApiClient(server.baseUrl() + "missing/")).getAppHome().first() }
        assertTrue(notFound is ApiResult.Failure<*>)
    }
}
