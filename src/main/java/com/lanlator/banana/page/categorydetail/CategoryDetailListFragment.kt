/*
 * Shows the apps of one category in a RecyclerView inside a SmartRefreshLayout, with a banner ad
 * under it. loadArguments turns the "type" and "id" arguments into a first-page request on the
 * shared view model and starts an auto refresh. fetchData observes the view model's result and
 * feeds the apps to the adapter. It then closes whichever refresh or load-more indicator is
 * running, based on data.has. categoryAdapter is lateinit and set in initView, so initView must
 * run before any Success result reaches the observer.
 */
package com.lanlator.banana.page.categorydetail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.applovin.mediation.ads.MaxAdView
import com.lanlator.banana.R
import com.lanlator.banana.page.categorydetail.data.AppListRequest
import com.lanlator.base.utils.ToastUtils
import com.scwang.smart.refresh.layout.constant.RefreshState
import unnamed.ApiResult
import unnamed.AppHolder
import unnamed.BaseFragment
import unnamed.CategoryAdapter
import unnamed.FragmentCategoryDetailListBinding
import unnamed.NavigationUtils
import unnamed.RecyclerPreDrawListener
import unnamed.ViewUtils

class CategoryDetailListFragment :
    BaseFragment<FragmentCategoryDetailListBinding>() {

    /**
     * The view model is created lazily on first access through this delegate; viewModel below
     * reads through it.
     */
    @JvmField
    val viewModelDelegate = viewModels<CategoryDetailViewModel>()
    private val viewModel: CategoryDetailViewModel by viewModelDelegate
    private lateinit var categoryAdapter: CategoryAdapter
    /**
     * Holds the ad view that initView last built; it stays null until initView first runs.
     */
    private var bannerAd: MaxAdView? = null

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCategoryDetailListBinding {
        return FragmentCategoryDetailListBinding.inflate(inflater, container, false)
    }

    override fun fetchData() {
        viewModel.appListResult.observe(this) { result ->
            when (result) {
                is ApiResult.Success -> {
                    // A Success with null data does nothing, so a running refresh or load-more
                    // indicator stays open.
                    result.data?.let { data ->
                        categoryAdapter.submitList(data.apps)
                        if (binding!!.smartRefreshLayout.isRefreshing) {
                            if (data.has) {
                                binding!!.smartRefreshLayout.finishRefresh()
                            } else {
                                binding!!.smartRefreshLayout.finishRefreshWithNoMoreData()
                            }
                        }
                        // When the layout is idle, the same finish call is posted to run later on
                        // the UI thread, so data.has still sets or clears the no-more-data flag.
                        if (binding!!.smartRefreshLayout.state == RefreshState.None) {
                            binding!!.smartRefreshLayout.post {
                                if (data.has) {
                                    binding!!.smartRefreshLayout.finishRefresh()
                                } else {
                                    binding!!.smartRefreshLayout.finishRefreshWithNoMoreData()
                                }
                            }
                        }
                        // finishLoadMore(true) ends a page load as a success; the no-more-data
                        // variant stops further load-more once data.has is false.
                        if (binding!!.smartRefreshLayout.isLoading) {
                            if (data.has) {
                                binding!!.smartRefreshLayout.finishLoadMore(true)
                            } else {
                                binding!!.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                            }
                        }
                    }
                }

                is ApiResult.Failure -> {
                    if (binding!!.smartRefreshLayout.isRefreshing) {
                        // Zero delay and success false, so the header closes at once as failed.
                        binding!!.smartRefreshLayout.finishRefresh(0, false, null)
                    }
                    if (binding!!.smartRefreshLayout.isLoading) {
                        binding!!.smartRefreshLayout.finishLoadMore(false)
                    }
                    // The toast shows on every failure, even when no indicator was running.
                    ToastUtils.show(AppHolder.getString(com.lanlator.base.R.string.common_network_error))
                }
            }
        }
    }

    override fun loadArguments() {
        arguments?.let {
            // Both keys are required; otherwise no request is set and no refresh starts. For
            // example, id 5 and type 2 give AppListRequest(2, 5, 1, 10), with type first and then
            // id.
            if (it.containsKey("type") && it.containsKey("id")) {
                val id = it.getInt("id")
                val type = it.getInt("type")
                viewModel.appListRequest.value = AppListRequest(type, id, 1, 10)
                // Starts a refresh, so the refresh listener set in initView runs; binding must
                // already exist here.
                binding!!.smartRefreshLayout.autoRefresh()
            }
        }
    }

    override fun initView() {
        categoryAdapter = CategoryAdapter()
        binding!!.rv.apply {
            adapter = categoryAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        categoryAdapter.onItemClick = { _, item ->
            NavigationUtils.navigateToAppDetail(this, item.id, item.name, R.id.categoryDetailFragment)
        }
        // Refresh and load-more each get their own handler instance, both holding this fragment.
        binding!!.smartRefreshLayout.setOnRefreshListener(CategoryDetailRefreshHandler(this))
        binding!!.smartRefreshLayout.setOnLoadMoreListener(CategoryDetailRefreshHandler(this))

        binding!!.rv.setHasFixedSize(true)
        val recyclerView = binding!!.rv
        // Runs once, just before the RecyclerView's next draw, and then removes itself.
        OneShotPreDrawListener.add(recyclerView, RecyclerPreDrawListener(recyclerView, this, 1))
        ViewUtils.setVisible(binding!!.bannerAd, true)
        // Clears the container and destroys any earlier ad view before a new one is built, so a
        // rebuilt view keeps only one live banner.
        binding!!.bannerAd.removeAllViews()
        bannerAd?.destroy()
        bannerAd = MaxAdView(getString(R.string.max_banner), requireContext())
        val height = resources.getDimensionPixelSize(R.dimen.banner_height)
        // The banner fills the container's width and has a fixed height from the banner_height
        // dimension.
        bannerAd!!.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
        binding!!.bannerAd.addView(bannerAd)
        bannerAd!!.loadAd()
    }

    override fun isLazyEnabled() = false

    /** The last ad view is destroyed with the fragment; earlier ones when the view is built again. */
    override fun onDestroy() {
        bannerAd?.destroy()
        super.onDestroy()
    }
}
