/*
 * Shows the home screen: a banner carousel and a recommended list filled from HomeViewModel's home
 * data, a search field and settings button that navigate away, and a banner ad below. initData
 * asks the view model to load, and the observer registered in fetchData fills the banner and list
 * on success or toasts on error. That observer writes to recommendListAdapter, which initView
 * creates, so initView must run before a success result arrives. The ad view lives in a field so
 * it can be destroyed when it is replaced or when the fragment ends.
 */
package com.lanlator.banana.page.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.applovin.mediation.ads.MaxAdView
import com.lanlator.banana.R
import com.lanlator.banana.page.appdetail.data.AppDetailsBean
import com.lanlator.banana.page.home.adapter.HomeRecommendAdapter
import com.lanlator.banana.page.home.data.HomeRecommend
import com.lanlator.banana.page.home.data.HomeResult
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import com.youth.banner.transformer.ScaleInTransformer

import unnamed.ApiResult
import unnamed.AppHolder
import unnamed.BaseFragment
import unnamed.FragmentHomeBinding
import unnamed.HomeBannerAdapter
import unnamed.MultiModeConverter
import unnamed.doToast
import unnamed.navigateToAppDetail
import unnamed.roundBackground
import unnamed.setVisible
import unnamed.startDestinationId

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    /**
     * Obtained through viewModels, so the instance is scoped to this fragment and its loaded data
     * survives configuration changes.
     */
    private val viewModel by viewModels<HomeViewModel>()
    private lateinit var recommendListAdapter: HomeRecommendAdapter

    override fun fetchData() {
        viewModel.homeData.observe(this) {
            when (it) {
                is ApiResult.Success<*> -> {
                    // A success with null data ends this update with nothing changed; data of any
                    // other type makes the cast throw.
                    val homeResult = it.data as HomeResult? ?: return@observe
                    if (homeResult.bannerBeans.isNotEmpty()) {
                        val listData = homeResult.bannerBeans
                        if (listData.isNotEmpty()) {
                            binding.banner.setVisible(true)
                            // A new adapter is set on every success; a banner click creates a
                            // MultiModeConverter with 0 and hands it the clicked item and its
                            // position.
                            binding.banner.setAdapter(HomeBannerAdapter(listData))
                                .addBannerLifecycleObserver(this)
                                .setIndicator(CircleIndicator(requireContext()))
                                .setOnBannerListener { data, position -> MultiModeConverter(0).OnBannerClick(data, position) }
                                .addPageTransformer(AlphaPageTransformer())
                                .addPageTransformer(ScaleInTransformer())
                        } else {
                            binding.banner.setVisible(false)
                        }
                    }
                    // An empty recommend list is not submitted, so the list shown before stays on
                    // screen.
                    if (homeResult.homeRecommend.isNotEmpty()) {
                        val listData = homeResult.homeRecommend
                        recommendListAdapter.differ.submitList(listData)
                    }
                }

                is ApiResult.Error<*> -> {
                    // An error only shows a toast; the banner and list keep whatever they showed
                    // before.
                    AppHolder.getString(com.lanlator.base.R.string.common_network_error).doToast()
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentHomeBinding.inflate(inflater, parent, false)

    override fun initData() {
        viewModel.getAppHome()
    }

    override fun initView() {
        trackPage("HomeFragment")
        fitStatusBar(binding.clTopPane)
        binding.iSearch.root.background =
            requireContext().roundBackground(R.color.navigation_color_light, 8f)
        binding.iSearch.etSearch.apply {
            // With both focus flags off, a tap never focuses the field or brings up typing, so it
            // reaches the click listener and opens search.
            isFocusable = false
            isFocusableInTouchMode = false
            setOnClickListener {
                // Single top plus popping up to the start destination keeps at most one search
                // screen on the back stack, above home.
                findNavController().navigate(
                    R.id.searchFragment,
                    bundleOf(),
                    NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(findNavController().graph.startDestinationId, false)
                        .build()
                )
            }
        }
        binding.ivSettings.setOnClickListener {
            findNavController().navigate(R.id.settingsFragment)
        }
        // Must be assigned before the observer in fetchData sees a success, or reading this
        // lateinit property throws.
        recommendListAdapter = HomeRecommendAdapter()
        binding.rv.apply {
            adapter = recommendListAdapter
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = false
        }
        recommendListAdapter.clickListener = { position: Int, homeRecommend: HomeRecommend ->

        }
        // A tapped app opens its detail screen with the bean's id and name, plus the home
        // destination's id.
        recommendListAdapter.itemListener = { appDetailsBean: AppDetailsBean ->
            navigateToAppDetail(appDetailsBean.id, appDetailsBean.name, R.id.homeFragment)
        }
        binding.bannerAd.setVisible(true)
        binding.bannerAd.removeAllViews()
        adView?.destroy()
        adView = MaxAdView(getString(R.string.max_banner), requireContext())
        val heightPx = resources.getDimensionPixelSize(R.dimen.banner_height)
        // Full width, with a fixed height from the banner_height dimension; the !! holds because
        // the field was assigned just above.
        adView!!.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx)
        binding.bannerAd.addView(adView)
        adView!!.loadAd()

    }

    /**
     * apply calls finish on the host activity, then the expression yields true.
     */
    override fun onBackPressed() = true.apply {
        requireActivity().finish()
    }

    private var adView: MaxAdView? = null

    override fun onDestroy() {
        // The last ad view is released with the fragment; earlier ones when the view is built again.
        adView?.destroy()
        super.onDestroy()
    }

}
