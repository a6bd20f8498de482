package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation
import com.lanlator.banana.page.home.adapter.HomeRecommendAdapter
import com.lanlator.banana.page.home.data.HomeRecommend
import com.lanlator.base.utils.ToastUtils

fun View.setVisible(visible: Boolean) {
    // GONE, so a hidden view takes no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

object DrawableUtils {
    /** A rectangle filled with the colour [colorRes], its corners rounded by [radiusDp]. */
    @JvmStatic
    fun roundedRect(context: Context, colorRes: Int, radiusDp: Float): Drawable = GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, colorRes))
        // dp to px: 8dp at density 2.0 gives a 16px radius.
        cornerRadius = radiusDp * context.resources.displayMetrics.density
    }
}

fun Context.roundBackground(colorRes: Int, radiusDp: Float): Drawable = DrawableUtils.roundedRect(this, colorRes, radiusDp)

fun String.fromHtml(imageGetter: Html.ImageGetter): Spanned =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null)

/** Loads the images of an HTML text; each shows once loaded, and the text is laid out again. */
class HtmlImageGetter(@JvmField val textView: TextView) : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable {
        // Returned empty at once; the loaded image is set later through the request's target.
        val drawable = UrlDrawable(textView.context)
        textView.context.imageLoader.enqueue(
            ImageRequest.Builder(textView.context).data(source).target(MultiListener(drawable, this)).build()
        )
        return drawable
    }
}

/** A drawable that shows [innerDrawable] once an image has been loaded into it. */
class UrlDrawable(@JvmField val context: Context) : Drawable() {
    @JvmField
    var innerDrawable: Drawable? = null

    override fun draw(canvas: Canvas) {
        // Draws nothing until an image has been loaded.
        innerDrawable?.draw(canvas)
    }

    /**
     * Alpha and colour filters are ignored, even on the loaded image.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

/** App icons with rounded corners. */
class IconTransformation : Transformation by RoundedCornersTransformation(16f)

/** Runs before a list is first drawn: the list drops the padding its layout gave it. */
class RecyclerPreDrawListener(private val recyclerView: RecyclerView, private val owner: Any, private val kind: Int) : Runnable {
    /**
     * Clears the padding on all four sides.
     */
    override fun run() = recyclerView.setPadding(0, 0, 0, 0)
}

/** A tap on a recommend section's title, handed to the adapter's click listener. */
class SwitchingClickListener(
    private val adapter: HomeRecommendAdapter,
    private val position: Int,
    private val item: Any?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The item must be a HomeRecommend, or the cast throws; with no listener set, nothing
        // happens.
        adapter.clickListener?.invoke(position, item as HomeRecommend)
    }
}

/** Shows a message as a toast. */
class MessageTask(private val message: String, private val kind: Int) : Runnable {
    override fun run() = ToastUtils.show(message)
}

/** Hides the soft keyboard of this field and drops its focus. */
fun EditText.hideKeyboard() {
    (context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
    // Run after hiding, so the field does not keep focus and bring the keyboard back.
    clearFocus()
}

object BrowserLauncher {
    @JvmStatic
    fun open(context: Context, url: String) {
        // Pass an activity: the intent has no FLAG_ACTIVITY_NEW_TASK. It throws
        // ActivityNotFoundException if nothing can open the url.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

/** Data binding lookups; the app has no data binding layouts. */
object LayoutLookup {
    @JvmField
    val keys = HashMap<String, Int>()
}

object BrLookup {
    @JvmField
    val keys = SparseArray<String>().apply { put(0, "_all") }
}
