package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lanlator.banana.page.appdetail.AppDetailFragment

/**
 * Collapsing toolbar that reports through its collapse listener whether its app bar is fully
 * collapsed (true) or not (false), each time that changes.
 */
class CollapsingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CollapsingToolbarLayout(context, attrs, defStyleAttr) {

    private var collapseListener: ((Boolean) -> Unit)? = null
    /**
     * Starts as null, so the first offset is always reported.
     */
    private var collapsed: Boolean? = null

    private val offsetListener = AppBarLayout.OnOffsetChangedListener { appBar, offset ->
        val now = appBar.totalScrollRange > 0 && -offset >= appBar.totalScrollRange
        if (now != collapsed) {
            collapsed = now
            collapseListener?.invoke(now)
        }
    }

    fun setCollapseListener(listener: (Boolean) -> Unit) {
        collapseListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(offsetListener)
    }

    override fun onDetachedFromWindow() {
        (parent as? AppBarLayout)?.removeOnOffsetChangedListener(offsetListener)
        super.onDetachedFromWindow()
    }
}

/**
 * Shows the detail screen's top bar title only while the header is collapsed.
 */
class CollapsingListener(private val fragment: AppDetailFragment) : (Boolean) -> Unit {
    override fun invoke(collapsed: Boolean) {
        // If the binding is not that type, for example null once the view is gone, nothing
        // changes.
        val binding = fragment.binding as? FragmentAppDetailBinding ?: return
        // INVISIBLE keeps the title's space, so the bar does not shift.
        binding.topBar.titleView.visibility = if (collapsed) View.VISIBLE else View.INVISIBLE
    }
}
