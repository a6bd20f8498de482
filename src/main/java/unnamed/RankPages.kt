package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanlator.banana.page.rank.RankListFragment

/** The rank types: 1 most downloaded, 2 top rated, 3 newest, with their tab titles. */
internal val rankTabs = listOf(
    1 to com.lanlator.base.R.string.rank_downloads,
    2 to com.lanlator.base.R.string.rank_rating,
    3 to com.lanlator.base.R.string.rank_new
)

/** One [RankListFragment] per rank type. */
class RankPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    // Tab positions index rankTabs, so its order is the tab order.
    override fun getItemCount() = rankTabs.size

    override fun createFragment(position: Int): Fragment =
        RankListFragment().apply { arguments = bundleOf("type" to rankTabs[position].first) }
}

/** Titles the rank tabs; [kind] is the strategy's style, unused by the titles. */
class RankTabConfigurationStrategy(private val fragment: Fragment, private val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Uses the fragment's resources, so the title follows the current language.
        tab.text = fragment.getString(rankTabs[position].second)
    }
}
