/*
 * Runs the home screen against the API. The first test builds MainActivity step by step so it can
 * wrap the interstitial ad's listener between create and start. It then checks the two recommend
 * sections, the first section's app ids, three banners, a banner ad view and a single interstitial
 * show. Other tests click a section's app and a banner into the app detail screen, go from search
 * and settings back to home and then out of the app, and point the API at a closed port to see the
 * network-error toast.
 */
package com.lanlator.banana

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.ads.MaxAdView
import com.lanlator.banana.page.appdetail.AppDetailFragment
import com.lanlator.banana.page.home.HomeFragment
import com.lanlator.banana.page.home.adapter.HomeRecommendAdapter
import com.lanlator.banana.page.home.data.HomeRecommend
import com.lanlator.banana.page.main.MainActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.RecommendViewHolder

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTestSupport() {

    private fun HomeFragment.sections(): List<HomeRecommend> =
        (binding.rv.adapter as HomeRecommendAdapter).differ.currentList as List<HomeRecommend>

    @Test
    fun homeShowsBannersAndSectionsFromTheApi() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // Counts the interstitial's shows through the listener the activity gave it.
        var interstitialShows = 0
        val ad = controller.get().interstitialAd
        // The activity's own listener is read by reflection from a field named listener declared
        // on the ad object's superclass. Delegating every callback to it keeps the app's handling,
        // while onAdDisplayed also bumps the counter.
        val appListener = ad.javaClass.superclass.getDeclaredField("listener").apply { isAccessible = true }.get(ad) as MaxAdListener
        ad.setListener(object : MaxAdListener by appListener {
            override fun onAdDisplayed(ad: MaxAd) = appListener.onAdDisplayed(ad).also { interstitialShows++ }
        })
        // The activity is started and resumed only after the listener has been swapped, so a show
        // during those steps is counted. The assertion below expects exactly one.
        val home = controller.start().postCreate(null).resume().visible().get().shown<HomeFragment>()
        waitFor { home.sections().size == 2 }
        assertEquals(listOf("Editor's choice", "Popular games"), home.sections().map { it.desc })
        assertEquals(listOf(1L, 5L, 13L, 21L, 8L, 17L), home.sections()[0].apps.map { it.id })
        assertEquals(3, home.binding.banner.realCount)
        assertTrue(home.binding.bannerAd.getChildAt(0) is MaxAdView)
        assertEquals(1, interstitialShows)
    }

    @Test
    fun anAppInASectionOpensItsDetail() {
        val activity = launch()
        val home = activity.shown<HomeFragment>()
        waitFor { home.sections().size == 2 }
        idle()
        // Position 1 is the second section; its first app is expected to carry id 14.
        val section = home.binding.rv.findViewHolderForAdapterPosition(1) as RecommendViewHolder
        waitFor { section.binding.hrvApp.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val detail = activity.shown<AppDetailFragment>()
        assertEquals(R.id.appDetailFragment, activity.destination())
        assertEquals(14L, detail.requireArguments().getLong("appId"))
    }

    @Test
    fun aBannerOpensItsAppDetail() {
        val activity = launch()
        val home = activity.shown<HomeFragment>()
        waitFor { home.binding.banner.realCount == 3 }
        val pager = home.binding.banner.viewPager2
        // The banner loops: item 1 is the first banner.
        waitFor { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem) }
            .itemView.performClick()
        waitFor { activity.destination() == R.id.appDetailFragment }
        val detail = activity.shown<AppDetailFragment>()
        assertEquals(3L, detail.requireArguments().getLong("appId"))
        assertEquals("Clock Plus", detail.requireArguments().getString("name"))
    }

    @Test
    fun searchFieldAndSettingsIconOpenTheirScreens() {
        val activity = launch()
        val home = activity.shown<HomeFragment>()
        home.binding.iSearch.etSearch.performClick()
        waitFor { activity.destination() == R.id.searchFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.destination() == R.id.homeFragment }
        activity.shown<HomeFragment>().binding.ivSettings.performClick()
        waitFor { activity.destination() == R.id.settingsFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.destination() == R.id.homeFragment }
        // Back on home leaves the app.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedLoadShowsTheNetworkError() {
        // Connecting to port 1 on the loopback address is expected to be refused, so the first
        // load fails. The finally block restores the server's base URL for later tests in the same
        // process.
        System.setProperty("banana.api.base_url", "http://127.0.0.1:1/")
        try {
            launch()
            waitFor { lastToast() == "Network error, please try again" }
        } finally {
            System.setProperty("banana.api.base_url", server.baseUrl())
        }
    }
}
