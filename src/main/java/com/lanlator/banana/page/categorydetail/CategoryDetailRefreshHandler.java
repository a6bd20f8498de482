package com.lanlator.banana.page.categorydetail;

import androidx.lifecycle.ViewModelKt;
import androidx.viewbinding.ViewBinding;

import com.lanlator.banana.page.categorydetail.data.AppListRequest;

import java.util.ArrayList;

import unnamed.CategoryDetailListBinding;
import unnamed.LoadMoreListener;
import unnamed.RefreshContainer;
import unnamed.RefreshListener;
import unnamed.RuntimeChecks;

/**
 * Handles pull-to-refresh by restarting from page 1, and load-more by fetching whatever page the
 * request now holds.
 */
public final class CategoryDetailRefreshHandler implements RefreshListener, LoadMoreListener {
    public final CategoryDetailListFragment fragment;

    public CategoryDetailRefreshHandler(CategoryDetailListFragment categoryDetailListFragment) {
        this.fragment = categoryDetailListFragment;
    }

    @Override
    public void onRefresh(RefreshContainer layout) {
        CategoryDetailListFragment fragment = this.fragment;
        RuntimeChecks.checkParameterNotNull(fragment, "this$0");
        RuntimeChecks.checkParameterNotNull(layout, "it");
        ViewBinding binding = fragment.binding;
        // Throws if the view binding is already gone, for example after the view is destroyed.
        RuntimeChecks.checkNotNull(binding);
        ((CategoryDetailListBinding) binding).refreshLayout.setNoMoreData(false);
        CategoryDetailViewModel viewModel = (CategoryDetailViewModel) fragment.viewModelDelegate.getValue();
        AppListRequest request = (AppListRequest) viewModel.appListRequest.getValue();
        // Start again from the first page
        if (request != null) {
            request.setPage(1);
        }
        // The list is emptied before the fetch, so results from the first page replace the old
        // items instead of adding to them.
        viewModel.appList.setValue(new ArrayList<>());
        kotlinx.coroutines.a.i(ViewModelKt.getViewModelScope(viewModel), null, null,
                new CategoryDetailViewModel$getAppList$1(viewModel, null), 3);
    }

    @Override
    public void onLoadMore(RefreshContainer layout) {
        CategoryDetailListFragment fragment = this.fragment;
        RuntimeChecks.checkParameterNotNull(fragment, "this$0");
        RuntimeChecks.checkParameterNotNull(layout, "it");
        CategoryDetailViewModel viewModel = (CategoryDetailViewModel) fragment.viewModelDelegate.getValue();
        // Does not change the page here, so it relies on getAppList keeping the request's page
        // current.
        kotlinx.coroutines.a.i(ViewModelKt.getViewModelScope(viewModel), null, null,
                new CategoryDetailViewModel$getAppList$1(viewModel, null), 3);
    }
}
