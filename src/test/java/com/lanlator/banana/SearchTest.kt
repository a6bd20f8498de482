package com.lanlator.banana

import com.lanlator.banana.page.home.HomeFragment
import com.lanlator.banana.page.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SearchAdapter

@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTestSupport() {

    private fun SearchFragment.names(): List<String> =
        (binding.rv.adapter as SearchAdapter).differ.currentList.map { it.name }

    @Test
    fun keywordsGiveTheirOwnMatchesWithPaging() {
        val activity = launch()
        activity.shown<HomeFragment>().binding.iSearch.etSearch.performClick()
        val search = activity.shown<SearchFragment>()

        search.binding.iSearch.etSearch.setText("plus")
        waitFor { search.names().size == 10 }
        assertTrue(search.names().all { it.contains("Plus") })
        search.binding.smartRefreshLayout.autoLoadMore()
        waitFor { search.names().size == 12 }

        search.binding.iSearch.etSearch.setText("chess")
        waitFor { search.names() == listOf("Chess Master") }

        search.binding.iSearch.ivClear.performClick()
        assertEquals("", search.binding.iSearch.etSearch.text.toString())
        waitFor { search.names().isEmpty() }

        search.binding.ivBack.performClick()
        waitFor { activity.destination() == R.id.homeFragment }
    }
}
