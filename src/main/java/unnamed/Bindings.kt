/*
 * Defines view bindings for each screen and list item layout, each exposing its root and its
 * required children as fields. Most have an inflate that inflates the layout under a parent and a
 * bind that wraps an existing view. bind casts the root to the declared type and looks each child
 * up by id among the root's descendants. A missing id fails at once with a NullPointerException
 * naming the resource, a child or root of another type fails with ClassCastException, and so a
 * finished binding never holds a null view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lanlator.banana.page.home.data.BannerBean
import com.lanlator.base.R
import com.lanlator.base.view.CommonTopBar
import com.lanlator.base.view.HorizontalRecyclerview
import com.lanlator.base.view.choicelist.CommonChoiceListView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner

// Hand-written view bindings for the layouts in src/main/res/layout.

// Finds a required child, or names the missing id like generated bindings do.
private fun <T : View> View.requireChild(id: Int): T =
    ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/**
 * Inflates without attaching, so the layout's own root comes back rather than the parent, yet the
 * parent's layout params still apply. Only with attach true and a parent present is the view
 * added; with a null parent it stays detached.
 */
private fun inflateLayout(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attach: Boolean): View {
    val view = inflater.inflate(layout, parent, false)
    if (attach) parent?.addView(view)
    return view
}

/**
 * Detail screen: header views, the screenshot strip, the download button and its label, a banner
 * ad slot and the toolbars under a CoordinatorLayout root.
 */
class FragmentAppDetailBinding(
    @JvmField val root: CoordinatorLayout,
    @JvmField val bannerAd: FrameLayout,
    @JvmField val clDownload: ConstraintLayout,
    @JvmField val ctl: CollapsingLayout,
    @JvmField val hrvScreenshot: HorizontalRecyclerview,
    @JvmField val ivDownload: AppCompatImageView,
    @JvmField val ivIcon: AppCompatImageView,
    @JvmField val ivImage: AppCompatImageView,
    @JvmField val topBar: CommonTopBar,
    @JvmField val topToolbar: Toolbar,
    @JvmField val tvDownload: AppCompatTextView,
    @JvmField val tvDownloads: AppCompatTextView,
    @JvmField val tvFeature: AppCompatTextView,
    @JvmField val tvLatestVersion: AppCompatTextView,
    @JvmField val tvName: AppCompatTextView,
    @JvmField val tvRating: AppCompatTextView,
    @JvmField val tvSummary: AppCompatTextView,
    @JvmField val tvUpdateTime: AppCompatTextView,
) : ViewBinding {
    /**
     * Returns the same root view the binding was built from; each binding below does the same.
     */
    override fun getRoot(): View = root

    companion object {
        /**
         * Every inflate below works this way: the layout is inflated through inflateLayout, then
         * passed to bind.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_app_detail, parent, attach))

        /**
         * The arguments must follow the constructor's order. Many children share a type, such as
         * the eight text views, so swapping two ids still compiles but wires the wrong views.
         */
        @JvmStatic
        fun bind(view: View) = FragmentAppDetailBinding(
            view as CoordinatorLayout,
            view.requireChild(R.id.banner_ad),
            view.requireChild(R.id.cl_download),
            view.requireChild(R.id.ctl),
            view.requireChild(R.id.hrv_screenshot),
            view.requireChild(R.id.iv_download),
            view.requireChild(R.id.iv_icon),
            view.requireChild(R.id.iv_image),
            view.requireChild(R.id.top_bar),
            view.requireChild(R.id.top_toolbar),
            view.requireChild(R.id.tv_download),
            view.requireChild(R.id.tv_downloads),
            view.requireChild(R.id.tv_feature),
            view.requireChild(R.id.tv_latest_version),
            view.requireChild(R.id.tv_name),
            view.requireChild(R.id.tv_rating),
            view.requireChild(R.id.tv_summary),
            view.requireChild(R.id.tv_update_time),
        )
    }
}

/**
 * Category screen: one list below the top bar.
 */
class FragmentCategoryBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val rv: RecyclerView,
    @JvmField val topBar: CommonTopBar,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_category, parent, attach))

        /**
         * Fails if fragment_category's root is not a ConstraintLayout or lacks rv or top_bar.
         */
        @JvmStatic
        fun bind(view: View) = FragmentCategoryBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.rv),
            view.requireChild(R.id.top_bar),
        )
    }
}

/**
 * Category detail screen: a ViewPager2 with its tab strip and the top bar.
 */
class FragmentCategoryDetailBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val pager: ViewPager2,
    @JvmField val tabLayout: TabLayout,
    @JvmField val topBar: CommonTopBar,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_category_detail, parent, attach))

        @JvmStatic
        fun bind(view: View) = FragmentCategoryDetailBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.pager),
            view.requireChild(R.id.tab_layout),
            view.requireChild(R.id.top_bar),
        )
    }
}

/**
 * Page of a category's apps: a refreshable list with a banner ad slot.
 */
class FragmentCategoryDetailListBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val bannerAd: FrameLayout,
    @JvmField val rv: RecyclerView,
    @JvmField val smartRefreshLayout: SmartRefreshLayout,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_category_detail_list, parent, attach))

        @JvmStatic
        fun bind(view: View) = FragmentCategoryDetailListBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.banner_ad),
            view.requireChild(R.id.rv),
            view.requireChild(R.id.smart_refresh_layout),
        )
    }
}

/**
 * Download screen: the list of records, a tips text, the top bar and an ad slot.
 */
class FragmentDownloadBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val bannerAd: FrameLayout,
    @JvmField val dfRv: RecyclerView,
    @JvmField val topBar: CommonTopBar,
    @JvmField val tvTips: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_download, parent, attach))

        /**
         * The list field is named dfRv after its id df_rv.
         */
        @JvmStatic
        fun bind(view: View) = FragmentDownloadBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.banner_ad),
            view.requireChild(R.id.df_rv),
            view.requireChild(R.id.top_bar),
            view.requireChild(R.id.tv_tips),
        )
    }
}

/**
 * Home screen: the image banner, an ad slot, the top pane with the included search bar and
 * settings icon, and the recommendation list.
 */
class FragmentHomeBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val banner: Banner<BannerBean, HomeBannerAdapter>,
    @JvmField val bannerAd: FrameLayout,
    @JvmField val clTopPane: ConstraintLayout,
    @JvmField val iSearch: SearchBarBinding,
    @JvmField val ivSettings: AppCompatImageView,
    @JvmField val rv: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_home, parent, attach))

        /**
         * The search bar is bound from the i_search child, so its edit field and clear icon are
         * looked up only inside that child.
         */
        @JvmStatic
        fun bind(view: View) = FragmentHomeBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.banner),
            view.requireChild(R.id.banner_ad),
            view.requireChild(R.id.cl_top_pane),
            SearchBarBinding.bind(view.requireChild(R.id.i_search)),
            view.requireChild(R.id.iv_settings),
            view.requireChild(R.id.rv),
        )
    }
}

/**
 * Language screen: a choice list under the top bar.
 */
class FragmentLanguageBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val rvChoice: CommonChoiceListView,
    @JvmField val topBar: CommonTopBar,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_language, parent, attach))

        @JvmStatic
        fun bind(view: View) = FragmentLanguageBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.rv_choice),
            view.requireChild(R.id.top_bar),
        )
    }
}

/**
 * Rank screen: a ViewPager2 of lists, its tabs, and a top pane whose id is simply top.
 */
class FragmentRankBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val pager: ViewPager2,
    @JvmField val tabLayout: TabLayout,
    @JvmField val top: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_rank, parent, attach))

        @JvmStatic
        fun bind(view: View) = FragmentRankBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.pager),
            view.requireChild(R.id.tab_layout),
            view.requireChild(R.id.top),
        )
    }
}

/**
 * One rank list page: a refreshable list with a banner ad slot.
 */
class FragmentRankListBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val bannerAd: FrameLayout,
    @JvmField val rv: RecyclerView,
    @JvmField val smartRefreshLayout: SmartRefreshLayout,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_rank_list, parent, attach))

        @JvmStatic
        fun bind(view: View) = FragmentRankListBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.banner_ad),
            view.requireChild(R.id.rv),
            view.requireChild(R.id.smart_refresh_layout),
        )
    }
}

/**
 * Search screen: back icon and included search bar in the top pane, a refreshable result list and
 * an ad slot.
 */
class FragmentSearchBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val bannerAd: FrameLayout,
    @JvmField val clTopPane: ConstraintLayout,
    @JvmField val iSearch: SearchBarBinding,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val rv: RecyclerView,
    @JvmField val smartRefreshLayout: SmartRefreshLayout,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_search, parent, attach))

        /**
         * As on the home screen, the search bar's children come from the i_search child only.
         */
        @JvmStatic
        fun bind(view: View) = FragmentSearchBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.banner_ad),
            view.requireChild(R.id.cl_top_pane),
            SearchBarBinding.bind(view.requireChild(R.id.i_search)),
            view.requireChild(R.id.iv_back),
            view.requireChild(R.id.rv),
            view.requireChild(R.id.smart_refresh_layout),
        )
    }
}

/**
 * Settings screen; unlike most layouts here its root is a LinearLayout.
 */
class FragmentSettingsBinding(
    @JvmField val root: LinearLayout,
    @JvmField val discordRow: ConstraintLayout,
    @JvmField val languageRow: ConstraintLayout,
    @JvmField val privacyRow: ConstraintLayout,
    @JvmField val telegramRow: ConstraintLayout,
    @JvmField val termsRow: ConstraintLayout,
    @JvmField val topBar: CommonTopBar,
    @JvmField val versionRow: ConstraintLayout,
    @JvmField val versionText: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_settings, parent, attach))

        /**
         * Field names differ from ids: discordRow is cl_discord, languageRow cl_language,
         * privacyRow cl_privacy_policy, telegramRow cl_telegram, termsRow cl_terms_of_service,
         * versionRow cl_version and versionText tv_version.
         */
        @JvmStatic
        fun bind(view: View) = FragmentSettingsBinding(
            view as LinearLayout,
            view.requireChild(R.id.cl_discord),
            view.requireChild(R.id.cl_language),
            view.requireChild(R.id.cl_privacy_policy),
            view.requireChild(R.id.cl_telegram),
            view.requireChild(R.id.cl_terms_of_service),
            view.requireChild(R.id.top_bar),
            view.requireChild(R.id.cl_version),
            view.requireChild(R.id.tv_version),
        )
    }
}

/**
 * Web page screen: a progress bar, the top bar and the WebView, whose id keeps its camel-case
 * spelling webView.
 */
class FragmentWebviewBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val progress: ProgressBar,
    @JvmField val topBar: CommonTopBar,
    @JvmField val webView: WebView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_webview, parent, attach))

        @JvmStatic
        fun bind(view: View) = FragmentWebviewBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.progress),
            view.requireChild(R.id.top_bar),
            view.requireChild(R.id.webView),
        )
    }
}

/**
 * Has no inflate or bind of its own; whoever builds it passes the root, divider, app strip and
 * caption in directly.
 */
class ItemRecommendBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val divider: View,
    @JvmField val hrvApp: HorizontalRecyclerview,
    @JvmField val tvDesc: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = root
}

/**
 * Binds an existing view only, such as an included bar; it has no inflate.
 */
class SearchBarBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val etSearch: AppCompatEditText,
    @JvmField val ivClear: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View) = SearchBarBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.et_search),
            view.requireChild(R.id.iv_input_clear),
        )
    }
}

/**
 * Download row: the action button, delete icon, app icon, name and percent text, read by
 * DownloadListAdapter.
 */
class ItemDownloadBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val actionButton: AppCompatButton,
    @JvmField val ivDelete: AppCompatImageView,
    @JvmField val ivIcon: AppCompatImageView,
    @JvmField val tvName: AppCompatTextView,
    @JvmField val tvPer: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.item_download, parent, attach))

        @JvmStatic
        fun bind(view: View) = ItemDownloadBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.action_button),
            view.requireChild(R.id.iv_delete),
            view.requireChild(R.id.iv_icon),
            view.requireChild(R.id.tv_name),
            view.requireChild(R.id.tv_per),
        )
    }
}

/**
 * App row used by AppListAdapter: icon, name, rating and size.
 */
class ItemAppBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val ivIcon: AppCompatImageView,
    @JvmField val tvName: AppCompatTextView,
    @JvmField val tvRating: AppCompatTextView,
    @JvmField val tvSize: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.item_app, parent, attach))

        @JvmStatic
        fun bind(view: View) = ItemAppBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.iv_icon),
            view.requireChild(R.id.tv_name),
            view.requireChild(R.id.tv_rating),
            view.requireChild(R.id.tv_size),
        )
    }
}

/**
 * Category cell: icon and name only.
 */
class ItemCategoryBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val ivIcon: AppCompatImageView,
    @JvmField val tvName: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.item_category, parent, attach))

        @JvmStatic
        fun bind(view: View) = ItemCategoryBinding(
            view as ConstraintLayout,
            view.requireChild(R.id.iv_icon),
            view.requireChild(R.id.tv_name),
        )
    }
}

/**
 * App cell of a recommendation strip; its root is a LinearLayout rather than a ConstraintLayout.
 */
class ItemRecommendAppBinding(
    @JvmField val root: LinearLayout,
    @JvmField val ivIcon: AppCompatImageView,
    @JvmField val tvName: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflateLayout(inflater, R.layout.item_recommend_app, parent, attach))

        @JvmStatic
        fun bind(view: View) = ItemRecommendAppBinding(
            view as LinearLayout,
            view.requireChild(R.id.iv_icon),
            view.requireChild(R.id.tv_name),
        )
    }
}

/**
 * The screenshot layout's root is the image view itself, so the binding has no children to look
 * up.
 */
class ItemScreenshotBinding(
    @JvmField val root: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * Builds the binding directly from the inflated view, with no bind step; a root of any
         * other type fails with ClassCastException.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemScreenshotBinding(inflateLayout(inflater, R.layout.item_screenshot, parent, attach) as AppCompatImageView)
    }
}
