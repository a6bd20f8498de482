/*
 * Handles pull-to-refresh and load-more gestures on the category detail list by driving the
 * fragment's CategoryDetailViewModel. Refresh resets paging, clears the shown list, then fetches
 * again. Load-more fetches with the stored request exactly as it stands.
 */
package com.lanlator.banana.page.categorydetail;

import androidx.viewbinding.ViewBinding;

import com.lanlator.banana.page.categorydetail.data.AppListRequest;

import java.util.ArrayList;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

import unnamed.FragmentCategoryDetailListBinding;

public final class CategoryDetailRefreshHandler implements OnRefreshListener, OnLoadMoreListener {
    public final CategoryDetailListFragment fragment;

    public CategoryDetailRefreshHandler(CategoryDetailListFragment categoryDetailListFragment) {
        this.fragment = categoryDetailListFragment;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        CategoryDetailListFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(layout, "it");
        ViewBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        ((FragmentCategoryDetailListBinding) binding).smartRefreshLayout.setNoMoreData(false);
        CategoryDetailViewModel viewModel = (CategoryDetailViewModel) fragment.viewModelDelegate.getValue();
        AppListRequest request = (AppListRequest) viewModel.appListRequest.getValue();
        // Start again from the first page
        if (request != null) {
            // A missing request is skipped, but the list is still cleared and getAppList is still
            // called.
            request.setPage(1);
        }
        // Setting a new empty list before the fetch means items from earlier pages are not shown
        // beside the fresh first page.
        viewModel.appList.setValue(new ArrayList<>());
        viewModel.getAppList();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        CategoryDetailListFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(layout, "it");
        CategoryDetailViewModel viewModel = (CategoryDetailViewModel) fragment.viewModelDelegate.getValue();
        // Nothing is reset here, so the page number and the current list stay as they were when
        // getAppList is called.
        viewModel.getAppList();
    }
}
