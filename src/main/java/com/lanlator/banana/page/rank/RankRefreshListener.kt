/*
 * Both gestures edit the page of the request already held in rankRequest, in place, and then ask
 * RankViewModel to load again. Observers of rankRequest are not notified of the change.
 */
package com.lanlator.banana.page.rank

import androidx.lifecycle.ViewModelProvider
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/** Pull to refresh reloads from page 1; load more asks for the next page. */
class RankRefreshListener(private val fragment: RankListFragment) : OnRefreshListener, OnLoadMoreListener {
    private val viewModel get() = ViewModelProvider(fragment)[RankViewModel::class.java]

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Re-enables load more after an earlier end of data.
        refreshLayout.setNoMoreData(false)
        viewModel.rankRequest.value?.page = 1
        viewModel.getRankList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.rankRequest.value?.let { it.page++ }
        viewModel.getRankList()
    }
}
