/*
 * Walks the three rank tabs. Each tab's list fragment is reached through the pager, and its names
 * are read from the adapter's current list. The downloads tab is paged twice, from 10 to 20 to 25
 * rows, waiting for each load-more to settle before the next. The rating and newest tabs only
 * check their leading names. Clicking the newest tab's first row opens app 7, and going back
 * checks that the list's earlier banner ad view has been emptied.
 */
package com.lanlator.banana

import com.applovin.mediation.ads.MaxAdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanlator.banana.page.appdetail.AppDetailFragment
import com.lanlator.banana.page.rank.RankFragment
import com.lanlator.banana.page.rank.RankListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.RankAdapter

@RunWith(RobolectricTestRunner::class)
class RankTest : AppTestSupport() {

    private fun RankFragment.list(tab: Int): RankListFragment {
        binding.pager.setCurrentItem(tab, false)
        // findFragmentByTag relies on ViewPager2's "f" plus item id tag, which is the position
        // here; the fragment appears only after its page is created.
        return waitFor { childFragmentManager.findFragmentByTag("f$tab") as? RankListFragment }
    }

    private fun RankListFragment.names(): List<String> =
        (binding.rv.adapter as RankAdapter).differ.currentList.map { it.name }

    @Test
    fun eachRankShowsItsOrderAndPagesToTheEnd() {
        val activity = launch()
        activity.findViewById<BottomNavigationView>(R.id.home_bottom_nav)!!.selectedItemId = R.id.rankFragment
        val rank = activity.shown<RankFragment>()
        assertEquals(3, rank.binding.tabLayout.tabCount)

        val downloads = rank.list(0)
        waitFor { downloads.names().size == 10 }
        assertEquals(listOf("Space Runner", "Scanner Plus", "Alphabet Fun"), downloads.names().take(3))
        for (size in listOf(20, 25)) {
            downloads.binding.smartRefreshLayout.autoLoadMore()
            waitFor { downloads.names().size == size }
            // Each round waits until the refresh layout leaves its finishing state, so the next
            // autoLoadMore starts from a settled layout.
            waitFor { !downloads.binding.smartRefreshLayout.state.isFinishing }
        }
        assertEquals("Translator", downloads.names().last())

        val rating = rank.list(1)
        waitFor { rating.names().size == 10 }
        assertEquals(listOf("Map Plus", "Sudoku Plus", "Block Puzzle"), rating.names().take(3))

        val newest = rank.list(2)
        waitFor { newest.names().size == 10 }
        assertEquals(listOf("Weather Plus", "Racing Plus"), newest.names().take(2))

        val banner = waitFor { (newest.binding.bannerAd.getChildAt(0) as? MaxAdView)?.takeIf { it.childCount == 1 } }
        waitFor { newest.binding.rv.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        assertEquals(7L, activity.shown<AppDetailFragment>().requireArguments().getLong("appId"))

        // Back on the ranks, the list's view is built again and its earlier banner is destroyed.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { newest.view != null && newest.binding.bannerAd.getChildAt(0) !== banner }
        assertEquals(0, banner.childCount)
    }
}
