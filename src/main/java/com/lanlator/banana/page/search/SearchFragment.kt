/*
 * Drives a search screen in which each edit to the search bar, each pull-to-refresh and each
 * load-more changes the request held in the view model and then calls search(). Results come back
 * through resultLiveData, which fetchData observes. The observer hands the app list to the adapter
 * and closes whichever refresh or load-more indicator is active, using data.has to mark whether
 * more pages remain. initView also attaches listeners, hides the keyboard and opens the detail
 * page when a result is tapped, and sets up a banner ad. That ad instance is kept in maxAdView so
 * it can be destroyed when it is replaced and in onDestroy.
 */
package com.lanlator.banana.page.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.applovin.mediation.ads.MaxAdView
import com.lanlator.banana.R
import com.lanlator.base.utils.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import unnamed.ApiResult
import unnamed.AppHolder
import unnamed.BaseFragment
import unnamed.FragmentSearchBinding
import unnamed.NavigationUtils
import unnamed.SearchAdapter
import unnamed.SearchBarBinding
import unnamed.ViewUtils
import unnamed.roundBackground

class SearchFragment : BaseFragment<FragmentSearchBinding>() {

    /**
     * Every listener below changes the single request held here and then calls search(), so the
     * request and the result stream are shared by all of them.
     */
    val viewModel by viewModels<SearchViewModel>()
    lateinit var searchAdapter: SearchAdapter
    /**
     * Kept outside the binding so the previous banner can be destroyed before a new one is
     * created, and again in onDestroy.
     */
    private var maxAdView: MaxAdView? = null

    override fun shouldLazyLoad(): Boolean = false

    // Binds the layout's views by id, failing on the first missing one
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_search, group, false)
        // id is reassigned before each lookup, so on failure it still names the view that was
        // missing; for example, if rv is absent the exception reports R.id.rv.
        var id = R.id.banner_ad
        val bannerAd = ViewBindings.findChildViewById<FrameLayout>(view, id)
        if (bannerAd != null) {
            id = R.id.cl_top_pane
            val clTopPane = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (clTopPane != null) {
                id = R.id.i_search
                val searchView = ViewBindings.findChildViewById<View>(view, id)
                if (searchView != null) {
                    // The search bar is an included layout, so it is wrapped in its own binding
                    // class instead of being stored as a plain view.
                    val iSearch = SearchBarBinding.bind(searchView)
                    id = R.id.iv_back
                    val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (ivBack != null) {
                        id = R.id.rv
                        val rv = ViewBindings.findChildViewById<RecyclerView>(view, id)
                        if (rv != null) {
                            id = R.id.smart_refresh_layout
                            val smartRefreshLayout =
                                ViewBindings.findChildViewById<SmartRefreshLayout>(view, id)
                            if (smartRefreshLayout != null) {
                                // The root is cast to ConstraintLayout, so a layout whose root is
                                // another type fails here with a ClassCastException.
                                return FragmentSearchBinding(
                                    view as ConstraintLayout,
                                    bannerAd,
                                    clTopPane,
                                    iSearch,
                                    ivBack,
                                    rv,
                                    smartRefreshLayout
                                )
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and id still holds the id of that
        // lookup.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        trackPage("SearchFragment")
        adjustStatusBar(binding!!.clTopPane)
        binding!!.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }

        binding!!.iSearch.root.background =
            requireContext().roundBackground(R.color.navigation_color_light, 8f)
        binding!!.iSearch.etSearch.run {
            isFocusable = true
            isFocusableInTouchMode = true
            // The keyboard is requested only when focus was actually taken, and the request is
            // deferred by 300 ms through the view's message queue.
            if (requestFocus()) {
                postDelayed({
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }, 300)
            }
        }
        searchAdapter = SearchAdapter()
        binding!!.rv.adapter = searchAdapter
        binding!!.rv.layoutManager = LinearLayoutManager(requireContext())
        // The keyboard is hidden through the edit text's window token before navigating, and
        // R.id.searchFragment is passed as the destination the navigation starts from.
        searchAdapter.onItemClick = { _, app ->
            val editText: View = binding!!.iSearch.etSearch
            val systemService =
                editText.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE)
            (systemService as InputMethodManager).hideSoftInputFromWindow(
                editText.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            NavigationUtils.navigateToAppDetail(
                this,
                app.id,
                app.name,
                R.id.searchFragment
            )
        }
        binding!!.iSearch.etSearch.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Every edit starts a new search after reset(), with a null Editable treated as an
                // empty keyword; typing "ab" therefore runs two searches, one for "a" and one for
                // "ab".
                override fun afterTextChanged(s: Editable?) {
                    viewModel.requestLiveData.value?.also { request ->
                        request.reset()
                        request.keyword = s?.toString() ?: ""
                    }
                    viewModel.search()
                }
            }
        )

        binding!!.iSearch.ivClear.setOnClickListener {
            // setText("") fires afterTextChanged, so clearing the field also runs a search with an
            // empty keyword.
            binding!!.iSearch.etSearch.setText("")
        }

        binding!!.smartRefreshLayout.setOnRefreshListener(OnRefreshListener {
            viewModel.requestLiveData.value?.also { request ->
                request.reset()
            }
            viewModel.search()
        })

        // Unlike refresh, which resets the request, load-more advances it with loadMore();
        // search() then passes request.page to appendTo when merging the new results.
        binding!!.smartRefreshLayout.setOnLoadMoreListener(OnLoadMoreListener {
            viewModel.requestLiveData.value?.also { request ->
                request.loadMore()
            }
            viewModel.search()
        })

        binding!!.rv.setHasFixedSize(true)
        // The listener runs once, just before the list is first drawn, and then removes itself.
        OneShotPreDrawListener.add(binding!!.rv) {
            binding!!.rv.setPadding(0, 0, 0, 0)
        }


        //ad
        ViewUtils.setVisible(binding!!.bannerAd, true)
        binding!!.bannerAd.removeAllViews()
        maxAdView?.destroy()
        maxAdView = MaxAdView(getString(R.string.max_banner), requireContext()).apply {
            // The banner fills the width, and its height is taken from the banner_height
            // dimension.
            val height = this@SearchFragment.resources.getDimensionPixelSize(R.dimen.banner_height)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
        }
        binding!!.bannerAd.addView(maxAdView)
        // The banner is loaded every time the view is built; the old instance was released above.
        maxAdView!!.loadAd()
    }

    override fun fetchData() {
        // The fragment itself is the lifecycle owner, so results are delivered while the fragment
        // is at least started.
        viewModel.resultLiveData.observe(this) {
            when (it) {
                is ApiResult.Success -> {
                    // A success carrying null data leaves the list and the indicators untouched.
                    it.data?.let { data ->
                        searchAdapter.differ.submitList(data.apps)
                        // data.has says whether more pages exist; if it is false the refresh ends
                        // in the no-more-data state.
                        if (binding!!.smartRefreshLayout.isRefreshing) if (data.has) {
                            binding!!.smartRefreshLayout.finishRefresh()
                        } else {
                            binding!!.smartRefreshLayout.finishRefreshWithNoMoreData()
                        }
                        // When the layout is idle (state None), the same finish call is posted to
                        // run after the current message.
                        when (binding!!.smartRefreshLayout.state) {
                            RefreshState.None -> {
                                binding!!.smartRefreshLayout.post {
                                    if (data.has) binding!!.smartRefreshLayout.finishRefresh() else binding!!.smartRefreshLayout.finishRefreshWithNoMoreData()
                                }
                            }

                            else -> {
                            }
                        }
                        // A load-more in progress is finished either as successful or as having no
                        // more data, following the same has flag.
                        if (binding!!.smartRefreshLayout.isLoading) {
                            if (data.has) {
                                binding!!.smartRefreshLayout.finishLoadMore(true)
                            } else {
                                binding!!.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                            }
                        }
                    }
                }

                is ApiResult.Error -> {
                    // On error each active indicator is finished as failed, the refresh with zero
                    // delay, and a network-error toast is shown whatever the state.
                    if (binding!!.smartRefreshLayout.isRefreshing) {
                        binding!!.smartRefreshLayout.finishRefresh(0, false, null)
                    }
                    if (binding!!.smartRefreshLayout.isLoading) {
                        binding!!.smartRefreshLayout.finishLoadMore(false)
                    }
                    ToastUtils.show(AppHolder.getString(com.lanlator.base.R.string.common_network_error))
                }
            }
        }
    }

    override fun onDestroy() {
        // The banner is destroyed before the superclass teardown runs.
        maxAdView?.destroy()
        super.onDestroy()
    }
}
