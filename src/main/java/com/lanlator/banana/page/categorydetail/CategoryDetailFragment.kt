/*
 * Shows one category in a ViewPager2 with one tab per CategoryDetailType entry. Each page is a
 * CategoryDetailListFragment told its type and the category id. The title and id come from the
 * arguments set by CategoryFragmentDirections, and tab titles are matched to pages by position.
 */
package com.lanlator.banana.page.categorydetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.lanlator.banana.R
import unnamed.BaseFragment
import unnamed.FragmentCategoryDetailBinding
import unnamed.findNavControllerSafely

/** One category: a tab per [CategoryDetailType], each a list of the category's apps in that order. */
class CategoryDetailFragment : BaseFragment<FragmentCategoryDetailBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCategoryDetailBinding.inflate(inflater, container, false)

    override fun initView() {
        trackPage("CategoryDetailFragment")
        val args = requireArguments()
        initTopBar(binding.topBar)
        binding.topBar.setTitle(args.getString("name") ?: "")
        binding.topBar.setBackCallback { findNavControllerSafely(R.id.categoryDetailFragment)?.popBackStack() }
        val types = CategoryDetailType.values()
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = types.size
            override fun createFragment(position: Int): Fragment = CategoryDetailListFragment().apply {
                // A missing id argument gives 0 here.
                arguments = bundleOf("type" to types[position].type, "id" to args.getInt("id"))
            }
        }
        // Indexed by page position, so the CategoryDetailType entries must line up with these
        // titles in order and be no more than three.
        val titles = intArrayOf(
            com.lanlator.base.R.string.category_hot,
            com.lanlator.base.R.string.category_new_release,
            com.lanlator.base.R.string.category_recent_updates
        )
        // attach needs the pager's adapter, so it has to come after the adapter is set above.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position -> tab.setText(titles[position]) }.attach()
    }
}
