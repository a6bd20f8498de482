/*
 * Turns lists of app records, categories, screenshot URLs, banners and download records into rows
 * built from the hand-written view bindings. Items arrive through AsyncListDiffer or ListAdapter,
 * which diff the new list against the shown one on a background thread and then notify the
 * adapter. Each bind reads the item at its position from the current list, loads its image with
 * Coil (one drawable serves as both placeholder and error image) and fills in the texts. Row taps
 * report the holder's position at tap time together with the item captured at bind. Download rows
 * decode their app from JSON on the record, and two click listeners install a downloaded APK or
 * launch an installed package.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.load
import com.arialyy.aria.core.download.DownloadEntity
import com.google.gson.Gson
import com.lanlator.banana.page.appdetail.data.AppDetailsBean
import com.lanlator.banana.page.category.data.CategoryBean
import com.lanlator.banana.page.home.data.BannerBean
import com.lanlator.banana.page.home.data.HomeRecommend
import com.lanlator.banana.page.main.MainActivity
import com.lanlator.base.R
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import java.util.Locale

/**
 * Generic holder whose item view is the binding's root, so every adapter here can reach its row
 * views through binding.
 */
class BindingViewHolder<B : ViewBinding>(@JvmField val binding: B) : RecyclerView.ViewHolder(binding.root)

/**
 * Rows match by id and count as unchanged only when the records are equal, so an app with id 7
 * whose rating changes keeps its row and is rebound in place instead of being removed and
 * re-inserted. AppListAdapter and RecommendAppAdapter both use this callback.
 */
object AppDiffCallback : DiffUtil.ItemCallback<AppDetailsBean>() {
    override fun areItemsTheSame(oldItem: AppDetailsBean, newItem: AppDetailsBean) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: AppDetailsBean, newItem: AppDetailsBean) = oldItem == newItem
}

/**
 * App rows (icon, name, rating, size) shared by the category, rank and search lists.
 */
open class AppListAdapter : RecyclerView.Adapter<BindingViewHolder<ItemAppBinding>>() {
    /**
     * The only source of items: getItemCount and onBindViewHolder both read differ.currentList, so
     * the count and the bound rows always come from the same list.
     */
    @JvmField
    val differ = AsyncListDiffer(this, AppDiffCallback)
    /**
     * Left null, taps do nothing; otherwise it receives the holder's position at tap time and the
     * bound record.
     */
    var onItemClick: ((Int, AppDetailsBean) -> Unit)? = null

    // A copy, so a list that the caller keeps growing still diffs against the shown one.
    fun submitList(list: List<AppDetailsBean>) = differ.submitList(list.toList())

    /**
     * Inflated with attach false, because RecyclerView adds the row to its parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(ItemAppBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemAppBinding>, position: Int) {
        val app = differ.currentList[position]
        with(holder.binding) {
            ivIcon.load(app.iconUrl) {
                placeholder(R.drawable.svg_default)
                error(R.drawable.svg_default)
            }
            tvName.text = app.name
            // The stored rating is shown divided by ten with one decimal, so 45 gives "★ 4.5" and
            // 7 gives "★ 0.7". Locale.US keeps the dot as the decimal separator whatever the
            // device language.
            tvRating.text = String.format(Locale.US, "★ %.1f", app.rating / 10.0)
            tvSize.text = app.size
            // The position is read when the tap happens, so it follows later list changes. It is
            // RecyclerView.NO_POSITION (-1) once the holder is no longer bound to this adapter,
            // while app stays the record bound here.
            root.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition, app) }
        }
    }

    /**
     * An empty list, including the state before the first submit, gives zero rows.
     */
    override fun getItemCount() = differ.currentList.size
}

/**
 * CategoryAdapter, RankAdapter and SearchAdapter add nothing to AppListAdapter, so any change
 * there reaches all three lists.
 */
class CategoryAdapter : AppListAdapter()

class RankAdapter : AppListAdapter()

class SearchAdapter : AppListAdapter()

/**
 * Category grid: icon and name.
 */
class SortListAdapter : ListAdapter<CategoryBean, BindingViewHolder<ItemCategoryBinding>>(
    object : DiffUtil.ItemCallback<CategoryBean>() {
        /**
         * Categories match by id. areContentsTheSame uses equality, so a renamed category keeps
         * its cell and is rebound.
         */
        override fun areItemsTheSame(oldItem: CategoryBean, newItem: CategoryBean) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: CategoryBean, newItem: CategoryBean) = oldItem == newItem
    }
) {
    // Receives the holder's position at tap time and the category bound to the cell.
    var onItemClick: ((Int, CategoryBean) -> Unit)? = null

    // Hands the caller's list to ListAdapter as is. ListAdapter skips a list that is the same
    // instance as the shown one, so a changed list has to be passed as a new instance.
    fun submitAdapterList(list: List<CategoryBean>) = submitList(list)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemCategoryBinding>, position: Int) {
        // getItem reads the list that ListAdapter currently shows.
        val item = getItem(position)
        holder.binding.ivIcon.load(item.iconUrl) {
            placeholder(R.drawable.svg_default)
            error(R.drawable.svg_default)
        }
        holder.binding.tvName.text = item.name
        // The same tap rules as in AppListAdapter: the position is taken at tap time and can be
        // -1, and the category is the one bound here.
        holder.binding.root.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition, item) }
    }
}

/**
 * The apps of one home recommendation row.
 */
class RecommendAppAdapter : RecyclerView.Adapter<BindingViewHolder<ItemRecommendAppBinding>>() {
    /**
     * This adapter has no submit helper, so callers give new lists to differ.submitList; the diff
     * rules come from AppDiffCallback.
     */
    @JvmField
    val differ = AsyncListDiffer(this, AppDiffCallback)

    /**
     * Called with the holder's position at tap time and the bound app; null leaves taps without
     * effect.
     */
    @JvmField
    var itemClickListener: ((Int, AppDetailsBean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(ItemRecommendAppBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRecommendAppBinding>, position: Int) {
        val app = differ.currentList[position]
        holder.binding.ivIcon.load(app.iconUrl) {
            placeholder(R.drawable.svg_default)
            error(R.drawable.svg_default)
        }
        holder.binding.tvName.text = app.name
        // Only the icon and name are shown here, unlike the fuller rows of AppListAdapter.
        holder.binding.root.setOnClickListener { itemClickListener?.invoke(holder.bindingAdapterPosition, app) }
    }

    override fun getItemCount() = differ.currentList.size
}

/**
 * Holds one home recommendation row, whose binding has a caption, a divider and a horizontal list
 * of apps.
 */
class RecommendViewHolder(@JvmField val binding: ItemRecommendBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * Rows are matched by their desc text, so two recommendations with the same desc count as the same
 * row. Equality then decides whether the row is rebound.
 */
class RecommendDiffCallback : DiffUtil.ItemCallback<HomeRecommend>() {
    override fun areItemsTheSame(oldItem: HomeRecommend, newItem: HomeRecommend) = oldItem.desc == newItem.desc
    override fun areContentsTheSame(oldItem: HomeRecommend, newItem: HomeRecommend) = oldItem == newItem
}

/**
 * Screenshot images by URL.
 */
class ScreenshotAdapter : ListAdapter<String, BindingViewHolder<ItemScreenshotBinding>>(
    object : DiffUtil.ItemCallback<String>() {
        /**
         * The URL is both the identity and the content, so a changed URL shows up as one removal
         * plus one insertion, never as an in-place change.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(ItemScreenshotBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemScreenshotBinding>, position: Int) {
        // The binding's root is the image view itself, so the URL is loaded straight into it.
        holder.binding.root.load(getItem(position)) {
            placeholder(R.drawable.svg_default)
            error(R.drawable.svg_default)
        }
    }
}

/**
 * Home banner: one image per banner.
 */
class HomeBannerAdapter(list: List<BannerBean>) : BannerImageAdapter<BannerBean>(list) {
    /**
     * Called by the banner library for each page; only the image URL is used, and position and
     * size are ignored.
     */
    override fun onBindView(holder: BannerImageHolder, data: BannerBean, position: Int, size: Int) {
        holder.imageView.load(data.imageUrl) {
            placeholder(R.drawable.svg_default)
            error(R.drawable.svg_default)
        }
    }
}

/**
 * Holds a download row: icon, name, percent, an action button and a delete icon.
 */
class DownloadItemViewHolder(@JvmField val binding: ItemDownloadBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * Aria download records; each record's str holds the app as JSON.
 */
class DownloadListAdapter(@JvmField val activity: MainActivity) : RecyclerView.Adapter<DownloadItemViewHolder>() {
    @JvmField
    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<DownloadEntity>() {
        // Records match by their Aria key, one row per download.
        override fun areItemsTheSame(oldItem: DownloadEntity, newItem: DownloadEntity) = oldItem.key == newItem.key
        // Only progress and state count as content. Going from 40 to 55 percent rebinds the row,
        // while a record that changes in other fields with the same percent and state keeps its
        // old views.
        override fun areContentsTheSame(oldItem: DownloadEntity, newItem: DownloadEntity) =
            oldItem.percent == newItem.percent && oldItem.state == newItem.state
    })

    /** Row tap: pause or resume. */
    var clickListener: ((Int, DownloadEntity) -> Unit)? = null

    /** Delete icon tap. */
    var deleteClickListener: ((Int, DownloadEntity) -> Unit)? = null

    /**
     * Inflated with attach false; RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DownloadItemViewHolder(ItemDownloadBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DownloadItemViewHolder, position: Int) {
        // The record also drives the percent text and the action button, so a bind always uses the
        // latest submitted record.
        val entity = differ.currentList[position]
        // A new Gson parses the app stored as JSON in the record's str on every bind, and the
        // name, icon and action all come from that bean.
        val bean = Gson().fromJson(entity.str, AppDetailsBean::class.java)
        holder.binding.tvName.text = bean.name
        holder.binding.ivIcon.load(bean.iconUrl) {
            placeholder(R.drawable.svg_default)
            error(R.drawable.svg_default)
        }
        // The raw percent value followed by a percent sign, so 55 shows "55%".
        holder.binding.tvPer.text = "${entity.percent}%"
        // Install, open or update, or the download percent.
        ActionRunnable(holder, bean, this, entity, 1).run()
        // Row taps pass the record and the holder's position at tap time (-1 once unbound).
        holder.binding.root.setOnClickListener { clickListener?.invoke(holder.bindingAdapterPosition, entity) }
        // The delete icon has its own callback, so deleting does not also fire the row tap.
        holder.binding.ivDelete.setOnClickListener { deleteClickListener?.invoke(holder.bindingAdapterPosition, entity) }
    }

    /**
     * Zero until the first list is submitted to differ.
     */
    override fun getItemCount() = differ.currentList.size
}

/**
 * Kind 3 installs the downloaded APK of the row's app.
 */
class HolderClickListener(
    private val kind: Int,
    private val holder: DownloadItemViewHolder,
    private val bean: AppDetailsBean
) : View.OnClickListener {
    /**
     * Only kind 3 acts; any other kind makes the click do nothing.
     */
    override fun onClick(v: View?) {
        if (kind == 3) {
            // When no file path is known for the app's download link, the click ends without
            // installing.
            val path = DownloadPaths.pathFor(bean.linkUrl) ?: return
            // The installer is started with the row's context.
            installApk(holder.binding.root.context, path)
        }
    }
}

/**
 * Opens the installed app.
 */
class BeanClickListener(private val bean: AppDetailsBean, private val kind: Int) : View.OnClickListener {
    /**
     * The kind given to the constructor plays no part in what a click does.
     */
    override fun onClick(v: View) {
        // getLaunchIntentForPackage returns null for a package with no launchable activity or one
        // that is not installed, and the click then ends silently.
        val intent = v.context.packageManager.getLaunchIntentForPackage(bean.packageName) ?: return
        v.context.startActivity(intent)
    }
}
