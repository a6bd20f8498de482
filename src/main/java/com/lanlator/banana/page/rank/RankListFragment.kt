/*
 * Shows one ranked list of apps with pull to refresh, load more and a banner ad below it.
 * loadArguments reads the rank type, stores a request in the view model and starts a refresh, and
 * RankRefreshListener handles both gestures. Results come back through the rankList observer in
 * fetchData, which hands the apps to the adapter's differ and closes whichever refresh or
 * load-more animation is running. The observer reads the lateinit rankAdapter, so initView has to
 * have run before the first result is delivered.
 */
package com.lanlator.banana.page.rank

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.applovin.mediation.ads.MaxAdView
import com.lanlator.banana.R
import com.lanlator.banana.page.categorydetail.data.AppListResult
import com.lanlator.banana.page.rank.data.RankRequest
import com.lanlator.base.utils.ToastUtils
import unnamed.ApiResult
import unnamed.AppHolder
import unnamed.BaseFragment
import unnamed.FragmentRankListBinding
import unnamed.NavigationUtils
import unnamed.RankAdapter
import unnamed.RecyclerPreDrawListener
import unnamed.ViewUtils

class RankListFragment : BaseFragment<FragmentRankListBinding>() {
    /**
     * Kept so that the banner can be destroyed when initView builds a new one and again in
     * onDestroy.
     */
    private var adView: MaxAdView? = null
    private val viewModel: RankViewModel by viewModels()

    lateinit var rankAdapter: RankAdapter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRankListBinding {
        return FragmentRankListBinding.inflate(inflater, container, false)
    }

    override fun fetchData() {
        viewModel.rankList.observe(this) { result ->
            when (result) {
                is ApiResult.Success<*> -> (result.data as AppListResult?)?.let { rankResult ->
                    val list = rankResult.apps
                    // The whole list from the result replaces the current one, and the differ
                    // works out which rows changed.
                    rankAdapter.differ.submitList(list)

                    if (binding.smartRefreshLayout.isRefreshing) {
                        // has sets the paging state: true leaves load more open, false tells the
                        // layout there is nothing more to load.
                        if (rankResult.has) {
                            binding.smartRefreshLayout.finishRefresh()
                        } else {
                            binding.smartRefreshLayout.finishRefreshWithNoMoreData()
                        }
                    }
                    
                    // Also handle idle state
                    if (binding.smartRefreshLayout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None) {
                        // Posting defers the call until after the current frame's work, so the
                        // no-more-data state is still set when no gesture was running.
                        binding.smartRefreshLayout.post {
                            if (rankResult.has) {
                                binding.smartRefreshLayout.finishRefresh()
                            } else {
                                binding.smartRefreshLayout.finishRefreshWithNoMoreData()
                            }
                        }
                    }

                    if (binding.smartRefreshLayout.isLoading) {
                        if (rankResult.has) {
                            // Passing true reports the load as successful, so the footer resets
                            // for the next page.
                            binding.smartRefreshLayout.finishLoadMore(true)
                        } else {
                            binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                }

                is ApiResult.Failure<*> -> {
                    // Stop loading animation on error
                    if (binding.smartRefreshLayout.isRefreshing) {
                        // A zero delay and false end the refresh at once as failed.
                        binding.smartRefreshLayout.finishRefresh(0, false, null)
                    }
                    if (binding.smartRefreshLayout.isLoading) {
                        binding.smartRefreshLayout.finishLoadMore(false)
                    }
                    // The same toast appears for refresh and load-more failures, and the list
                    // already shown is kept.
                    ToastUtils.show(AppHolder.getString(com.lanlator.base.R.string.common_network_error))
                }
            }
        }
    }

    
    override fun loadArguments() {
        // Without a type argument, no request is stored and no refresh starts, so the list stays
        // empty.
        arguments?.takeIf { it.containsKey("type") }?.let {
            val type: Int = it.getInt("type")
            viewModel.rankRequest.value = RankRequest(1, 10, type)
            // autoRefresh shows the refresh header and fires the refresh listener, which starts
            // the first load.
            binding.smartRefreshLayout.autoRefresh()
        }
    }

    override fun initView() {
        rankAdapter = RankAdapter()

        binding.apply {
            rv.apply {
                adapter = rankAdapter
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
            }

            // The rank fragment id is passed along with the app's id and name.
            rankAdapter.onItemClick = { _, app ->
                NavigationUtils.navigateToAppDetail(this@RankListFragment, app.id, app.name, R.id.rankFragment)
            }
            // Refresh and load more each get their own instance of the same listener class.
            smartRefreshLayout.setOnRefreshListener(RankRefreshListener(this@RankListFragment))
            smartRefreshLayout.setOnLoadMoreListener(RankRefreshListener(this@RankListFragment))
            OneShotPreDrawListener.add(rv, RecyclerPreDrawListener(rv, this@RankListFragment, 4))
        }

        ViewUtils.setVisible(binding.bannerAd, true)
        // Clears any banner left from an earlier view before the new one is added.
        binding.bannerAd.removeAllViews()

        // Releases the previous ad object when the view is built again, before the reference is
        // replaced.
        adView?.destroy()
        adView = MaxAdView(getString(R.string.max_banner), requireContext())
        val height = resources.getDimensionPixelSize(R.dimen.banner_height)
        // The banner takes the full width and the fixed banner height from resources.
        adView!!.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)

        // Add ad view to UI
        binding.bannerAd.addView(adView)

        // Load an ad
        adView!!.loadAd()
    }

    /**
     * Returning false reports the back press as not handled here.
     */
    override fun onBackPressed(): Boolean = false

    /** The last ad view is released with the fragment; earlier ones when the view is built again. */
    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }
}
