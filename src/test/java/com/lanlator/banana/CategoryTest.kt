/*
 * Drives the category screen through the bottom navigation. openCategory selects the category tab,
 * waits until the category list holds three rows, and clicks one of them. The list and names
 * helpers reach the child list fragment behind a pager tab and read the names in its adapter's
 * current list. The test opens the first category, "Tools", and checks that each of the three tabs
 * puts its own app first. It also checks that loading more grows the first tab from 10 to 12 rows
 * and that a refresh brings it back to 10.
 */
package com.lanlator.banana

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanlator.banana.page.category.CategoryFragment
import com.lanlator.banana.page.categorydetail.CategoryDetailFragment
import com.lanlator.banana.page.categorydetail.CategoryDetailListFragment
import com.lanlator.banana.page.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CategoryAdapter
import unnamed.SortListAdapter

@RunWith(RobolectricTestRunner::class)
class CategoryTest : AppTestSupport() {

    private fun openCategory(activity: MainActivity, position: Int): CategoryDetailFragment {
        activity.findViewById<BottomNavigationView>(R.id.home_bottom_nav)!!.selectedItemId = R.id.categoryFragment
        val category = activity.shown<CategoryFragment>()
        waitFor { (category.binding.rv.adapter as SortListAdapter).itemCount == 3 }
        waitFor { category.binding.rv.findViewHolderForAdapterPosition(position) }.itemView.performClick()
        return activity.shown()
    }

    private fun CategoryDetailFragment.list(tab: Int): CategoryDetailListFragment {
        binding.pager.setCurrentItem(tab, false)
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which by
        // default is the position. The fragment exists only once the page has been created, so the
        // lookup has to be retried.
        return waitFor { childFragmentManager.findFragmentByTag("f$tab") as? CategoryDetailListFragment }
    }

    private fun CategoryDetailListFragment.names(): List<String> =
        (binding.rv.adapter as CategoryAdapter).differ.currentList.map { it.name }

    @Test
    fun aCategoryListsItsAppsInEachOrderAndPagesToTheEnd() {
        val activity = launch()
        val detail = openCategory(activity, 0)
        assertEquals("Tools", detail.requireArguments().getString("name"))

        val hot = detail.list(0)
        waitFor { hot.names().size == 10 }
        assertEquals("Scanner Plus", hot.names()[0])
        assertEquals("QR Reader", hot.names()[1])
        hot.binding.smartRefreshLayout.autoLoadMore()
        waitFor { hot.names().size == 12 }
        // Reading names while the load-more is still finishing could race the list update, so the
        // next checks wait until the layout has left that state.
        waitFor { hot.binding.smartRefreshLayout.state.isFinishing.not() }
        assertTrue(hot.names().containsAll(listOf("Flash Light", "Translator")))

        val newRelease = detail.list(1)
        waitFor { newRelease.names().size == 10 }
        assertEquals("Weather Plus", newRelease.names()[0])

        val updated = detail.list(2)
        waitFor { updated.names().size == 10 }
        assertEquals("Battery Plus", updated.names()[0])

        hot.binding.smartRefreshLayout.autoRefresh()
        waitFor { hot.names().size == 10 }
    }
}
