/*
 * Sets up the rank screen as a pager of rank pages tied to a tab layout, pads the top area for
 * insets, and hands back presses to the main activity.
 */
package com.lanlator.banana.page.rank

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.lanlator.banana.page.main.MainActivity
import unnamed.BaseFragment
import unnamed.FragmentRankBinding
import unnamed.RankPagerAdapter
import unnamed.RankTabConfigurationStrategy

class RankFragment : BaseFragment<FragmentRankBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRankBinding {
        return FragmentRankBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        trackPage("RankFragment")
        applyTopInset(binding.top)

        val adapter = RankPagerAdapter(this)
        binding.pager.adapter = adapter
        val strategy = RankTabConfigurationStrategy(this, 11)
        // attach() makes the tab layout build its tabs from the pager's adapter and keeps tab and
        // page selection in step; without it the tabs stay empty.
        TabLayoutMediator(binding.tabLayout, binding.pager, strategy).attach()

        // Keeps one page on each side of the current one alive, so a neighbouring list is already
        // built before it is swiped to.
        binding.pager.offscreenPageLimit = 1
    }

    override fun onBackPressed(): Boolean {
        (requireActivity() as MainActivity).handleBackPressed()
        // Returning true marks the press as consumed once the activity has dealt with it.
        return true
    }
}
