/*
 * Exercises the search screen, opened from home's search field. Typing "plus" fills ten matching
 * rows, and loading more brings the list to 12. Typing "chess" narrows the results to one app.
 * Opening that result and going back checks that the old banner ad view has been emptied. The
 * clear icon then empties both the field and the list, and the back icon returns home.
 */
package com.lanlator.banana

import com.applovin.mediation.ads.MaxAdView
import com.lanlator.banana.page.appdetail.AppDetailFragment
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
        // The query is lowercase while the check looks for "Plus", so the matching is expected to
        // ignore case.
        assertTrue(search.names().all { it.contains("Plus") })
        search.binding.smartRefreshLayout.autoLoadMore()
        waitFor { search.names().size == 12 }

        search.binding.iSearch.etSearch.setText("chess")
        waitFor { search.names() == listOf("Chess Master") }

        // Back from a result's detail, the view is built again and its earlier banner is destroyed.
        val banner = waitFor { (search.binding.bannerAd.getChildAt(0) as? MaxAdView)?.takeIf { it.childCount == 1 } }
        waitFor { search.binding.rv.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        activity.shown<AppDetailFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { search.view != null && search.binding.bannerAd.getChildAt(0) !== banner }
        assertEquals(0, banner.childCount)

        search.binding.iSearch.ivClear.performClick()
        assertEquals("", search.binding.iSearch.etSearch.text.toString())
        // An empty field is expected to leave no results rather than list every app.
        waitFor { search.names().isEmpty() }

        search.binding.ivBack.performClick()
        waitFor { activity.destination() == R.id.homeFragment }
    }
}
