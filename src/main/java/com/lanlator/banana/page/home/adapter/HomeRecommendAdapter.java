/*
 * Shows the home screen's recommendation sections as rows of a RecyclerView. Each row is a
 * HomeRecommend with a description and a horizontal list of apps. Rows come from an
 * AsyncListDiffer, which compares new lists against the old one with RecommendDiffCallback and
 * tells this adapter what changed. Every bind builds a nested RecommendAppAdapter and feeds it
 * that section's apps. Taps on the description and on nested apps go through listener objects that
 * hold this adapter.
 */
package com.lanlator.banana.page.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lanlator.banana.R;
import com.lanlator.banana.page.appdetail.data.AppDetailsBean;
import com.lanlator.banana.page.home.data.HomeRecommend;
import com.lanlator.base.view.HorizontalRecyclerview;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ItemRecommendBinding;
import unnamed.RecommendAppAdapter;
import unnamed.RecommendDiffCallback;
import unnamed.RecommendViewHolder;
import unnamed.SwitchingClickListener;

public final class HomeRecommendAdapter extends RecyclerView.Adapter {
    public static final RecommendDiffCallback DIFF_CALLBACK = new RecommendDiffCallback();
    /**
     * Callback for taps on a description, given the row position and its HomeRecommend; it stays
     * null until a caller sets it.
     */
    public Function2<Integer, HomeRecommend, Unit> clickListener;
    public final AsyncListDiffer differ;
    public Function1<AppDetailsBean, Unit> itemListener;

    public HomeRecommendAdapter() {
        // The differ sends its change notifications to this adapter, so new rows must come in
        // through differ.submitList; getCurrentList() returns the list the differ last applied.
        AsyncListDiffer asyncListDiffer = new AsyncListDiffer(this, DIFF_CALLBACK);
        this.differ = asyncListDiffer;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recommend, viewGroup, false);
        // id is set before each lookup, so if a view is missing, the exception below names exactly
        // the id that failed.
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = R.id.hrv_app;
            HorizontalRecyclerview hrvApp = (HorizontalRecyclerview) ViewBindings.findChildViewById(view, id);
            if (hrvApp != null) {
                id = R.id.tv_desc;
                AppCompatTextView tvDesc = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (tvDesc != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    ItemRecommendBinding binding = new ItemRecommendBinding(root, divider, hrvApp, tvDesc);
                    return new RecommendViewHolder(binding);
                }
            }
        }
        // Reached only when divider, hrv_app or tv_desc is absent from the inflated item_recommend
        // layout.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RecommendViewHolder recommendHolder = (RecommendViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(recommendHolder, "holder");
        HomeRecommend homeRecommend = (HomeRecommend) this.differ.getCurrentList().get(i);
        ItemRecommendBinding binding = recommendHolder.binding;
        binding.tvDesc.setText(homeRecommend.getDesc());
        // The listener keeps the position i from bind time together with this row's HomeRecommend.
        binding.tvDesc.setOnClickListener(new SwitchingClickListener(this, i, homeRecommend, 4));
        // A new nested adapter and layout manager are made on every bind, so a recycled row keeps
        // neither the previous section's apps nor its scroll position.
        RecommendAppAdapter appAdapter = new RecommendAppAdapter();
        binding.hrvApp.setAdapter(appAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(binding.root.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.hrvApp.setLayoutManager(linearLayoutManager);

        List<AppDetailsBean> apps = homeRecommend.getApps();
        // A null app list fails here instead of reaching submitList.
        Intrinsics.checkNotNullParameter(apps, "list");
        appAdapter.differ.submitList(apps);
        appAdapter.itemClickListener = new RecommendAppClickListener(this);
    }

    @Override
    public final int getItemCount() {
        // Counts the differ's current list, which is empty until the first list is submitted.
        return differ.getCurrentList().size();
    }
}
