/*
 * One class implements several unrelated callbacks, and what its untyped source and target fields
 * hold depends on the role an instance is built for. As a memory cache it keeps bitmaps in a
 * BitmapLruCache in source and sends oversized ones to a WeakCache in target. As a size provider
 * it reads an ExtendedFloatingActionButton and a MeasuredSize. As an image target it scales a
 * loaded drawable into a UrlDrawable and refreshes an HtmlImageGetter's text. It also drives
 * MainActivity's interstitial loading with backoff, forwards insets, untracks completed task
 * sources, and lazily maps backend names to factory classes. Calling a method of any other role
 * fails on its casts.
 */
package unnamed

import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.BaseBundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import coil.memory.MemoryCache
import coil.target.Target
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.lanlator.banana.page.main.MainActivity
import java.lang.reflect.InvocationTargetException
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.pow

class MultiListener : CacheStore, SizeProvider,
    MaxAdListener, Target, OnApplyWindowInsetsListener, OnCompleteListener<Any?> {
    @JvmField
    var source: Any? = null

    @JvmField
    var target: Any? = null

    /**
     * Argument order matters: the first value goes to target and the second to source, the reverse
     * of the View constructor below.
     */
    constructor(action: Any?, listener: Any?) {
        this.target = action
        this.source = listener
    }

    constructor(view: View, priorContextLayoutParams: Any?) {
        this.source = view
        this.target = priorContextLayoutParams
    }

    constructor()

    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        // This is the bitmap's reserved memory in bytes, compared with the strong cache's maxSize.
        // For example, a 1000x1000 ARGB_8888 bitmap counts as 4,000,000 bytes.
        val size = bitmap.allocationByteCount
        val strongMemoryCache = source as BitmapLruCache
        val maxSize = strongMemoryCache.maxSize()
        if (size <= maxSize) {
            strongMemoryCache.put(
                key,
                CacheEntry(
                    bitmap,
                    extras,
                    size
                )
            )
        } else {
            // A bitmap larger than the whole strong cache can never fit there. Any older entry
            // under the key is removed first, so get cannot return a stale bitmap while the new
            // one lives only in the weak cache.
            strongMemoryCache.remove(key)
            (target as WeakCache).set(key, bitmap, extras, size)
        }
    }

    override fun getPaddingStart(): Int {
        return (source as ExtendedFloatingActionButton).paddingStart
    }

    /**
     * Runs when the image has loaded. It installs the drawable into the UrlDrawable held in
     * target. It then sets the HtmlImageGetter's TextView text to itself so the view draws its
     * spans again with the loaded image.
     */
    override fun onSuccess(result: Drawable) {
        (target as UrlDrawable).apply {
            result.also {
                // 宽度不小于屏幕宽度时按屏幕宽度缩放
                innerDrawable = if (it.intrinsicWidth < context.resources.displayMetrics.widthPixels) it else {
                    it.toBitmap().run {
                        Bitmap.createBitmap(
                            this!!,
                            0,
                            0,
                            result.intrinsicWidth,
                            result.intrinsicHeight,
                            Matrix().apply {
                                // The BigDecimals are built from decimal strings and rounded
                                // HALF_UP to two places. So 1080 / 1440 gives 0.75, but 1080 /
                                // 1920 = 0.5625 becomes 0.56, and the result can be a few pixels
                                // narrower than the screen.
                                val scale =
                                    BigDecimal(context.resources.displayMetrics.widthPixels.toDouble().toString()).divide(
                                        BigDecimal(it.intrinsicWidth.toDouble().toString()),
                                        2,
                                        RoundingMode.HALF_UP
                                    )
                                        .toDouble().toFloat()
                                postScale(scale, scale)
                            },
                            true
                        )
                    }.run { BitmapDrawable(context.resources, this) }
                }
                result.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
            setBounds(0, 0, result.intrinsicWidth, result.intrinsicHeight)
        }
        (source as HtmlImageGetter).textView.text = (source as HtmlImageGetter).textView.text
    }

    /**
     * If the parent is not a View, or the parent wraps content, the measured width is used.
     * Otherwise it is parent width minus parent padding and button margins: 1080 - 32 - 48 = 1000.
     */
    override fun getWidth(): Int {
        val button = (source as ExtendedFloatingActionButton)
        // A parent that is not a View, such as the view root at the top of the hierarchy, offers
        // no width to derive from.
        return if (button.parent !is View) {
            (target as MeasuredSize).getWidth()
        } else {
            val parent: View = button.parent as View
            val layoutParams: ViewGroup.LayoutParams? = parent.layoutParams
            if ((layoutParams != null && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT)) {
                return (target as MeasuredSize).getWidth()
            } else {
                val padding = parent.paddingLeft + parent.paddingRight
                val margins =
                    button.layoutParams.let { if (it is ViewGroup.MarginLayoutParams) it.leftMargin + it.rightMargin else 0 }
                parent.width - margins - padding
            }

        }
    }

    /**
     * Width is always MATCH_PARENT. A height of 0 becomes WRAP_CONTENT; other values pass
     * through.
     */
    override fun getLayoutParams() : ViewGroup.LayoutParams {
        val button = (source as ExtendedFloatingActionButton)
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            when (val height = button.layoutParams.height) {
                0 -> ViewGroup.LayoutParams.WRAP_CONTENT
                else -> height
            }
        )
    }

    override fun onError(errorDrawable: Drawable?) {
    }

    override fun onStart(placeholder: Drawable?) {

    }

    override fun getHeight(): Int {
        val button = (source as ExtendedFloatingActionButton)
        val height = button.layoutParams.height
        val measuredView = (target as MeasuredSize).view
        // MATCH_PARENT derives height from the parent, the same way getWidth does. WRAP_CONTENT and
        // 0 use the measured height, and any other value is used directly in pixels.
        return when (height) {
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                if (button.parent !is View) {
                    return measuredView.measuredHeight
                } else {
                    val parent: View = button.parent as View
                    val layoutParams: ViewGroup.LayoutParams? = parent.layoutParams
                    if ((layoutParams != null && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT)) {
                        return measuredView.measuredHeight
                    } else {
                        val padding = parent.paddingTop + parent.paddingBottom
                        val margins =
                            button.layoutParams.let { if (it is ViewGroup.MarginLayoutParams) it.topMargin + it.bottomMargin else 0 }
                        // For example, parent height 1920 with 24 + 24 padding and 16 + 16 margins
                        // gives 1920 - 32 - 48 = 1840.
                        parent.height - margins - padding
                    }
                }
            }

            ViewGroup.LayoutParams.WRAP_CONTENT -> measuredView.measuredHeight
            0 -> measuredView.measuredHeight
            else -> {
                height
            }
        }
    }

    override fun getPaddingEnd(): Int {
        return (source as ExtendedFloatingActionButton).paddingEnd
    }

    /**
     * An absent key yields null. A hit returns the bitmap together with the extras that set stored
     * alongside it.
     */
    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return ((source as BitmapLruCache).get(key) as CacheEntry?)
            ?.let {
                MemoryCache.Value(it.bitmap, it.extras)
            }
    }

    override fun trimMemory(level: Int) {
        val strongMemoryCache = source as BitmapLruCache
        // TRIM_MEMORY_BACKGROUND (40) and every higher level empty the strong cache. Levels from
        // RUNNING_LOW (10) up to but not including UI_HIDDEN (20) halve it. UI_HIDDEN itself and
        // RUNNING_MODERATE (5) leave it untouched.
        when {
            level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> strongMemoryCache.evictAll()

            level in ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW until ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> strongMemoryCache.trimToSize(
                strongMemoryCache.size() / 2
            )
        }
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    /**
     * A failed display starts loading a fresh interstitial, the same as when a shown ad is hidden
     * below.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        (target as MainActivity).interstitialAd.loadAd()

    }

    override fun onAdDisplayed(ad: MaxAd) {

    }

    override fun onAdHidden(ad: MaxAd) {
        (target as MainActivity).interstitialAd.loadAd()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        (target as MainActivity).run {
            // retryAttempt is a Double that grows by one per failed load. The wait is 2^min(6,
            // attempt) seconds, so 2, 4, 8, 16, 32 and then 64 seconds for every later failure,
            // until onAdLoaded resets it to 0.
            retryAttempt++
            val delayMillis = TimeUnit.SECONDS.toMillis(
                2.0.pow(
                    min(
                        6.0,
                        retryAttempt
                    )
                ).toLong()
            )

            // A Handler built with no argument binds to the calling thread's Looper and throws if
            // that thread has none.
            Handler().postDelayed({ interstitialAd.loadAd() }, delayMillis)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        (target as MainActivity).run {
            retryAttempt = 0.0
            // Here source is a BooleanRef that asks for the ad to be shown as soon as it loads.
            // Clearing it after showing means later loads, such as the reload after onAdHidden,
            // are not shown automatically.
            with(source as Ref.BooleanRef) {
                if (element) {
                    interstitialAd.showAd()
                    element = false
                }
            }
        }
    }

    /**
     * A new PaddingState copied from source is passed on every call. The callback always sees the
     * stored initial padding, and changes it makes to the copy do not reach source.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return (target as InsetsCallback).onApplyInsets(
            v, insets, PaddingState().apply {
                start = (source as PaddingState).start
                top = (source as PaddingState).top
                end = (source as PaddingState).end
                bottom = (source as PaddingState).bottom
            }
        )
    }

    override fun onComplete(task: Task<Any?>) {
        (target as TaskTracker).run {
            // The completed task's TaskCompletionSource, held in source, leaves the tracker's
            // pending set under the tracker's lock.
            synchronized(lock) { pendingSources.remove(source as TaskCompletionSource<*>) }
        }
    }

    fun createBackendFactory(name: String): CctBackendFactory? {
        // The first call finds source null and builds the name-to-class map from
        // TransportBackendDiscovery's service metadata, then caches it in source. Later calls
        // reuse that map, including the empty map stored when the metadata could not be read.
        if (source as Map<String, String>? == null) {
            val context = target as Context
            val bundle: BaseBundle? = try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w(
                    "BackendRegistry",
                    "Application info not found."
                )
                null
            }

            source = if (bundle == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                Collections.emptyMap<String, String>()
            } else {
                HashMap<String, String>().apply {
                    for (key in bundle.keySet()) {
                        val value = bundle[key]
                        // Keys carry the class name after the 8-character "backend:" prefix, and
                        // values list backend names. For example, "backend:a.b.Factory" = "x, y"
                        // maps both x and y to a.b.Factory, and a later key naming the same
                        // backend overwrites it.
                        if (value is String && key.startsWith("backend:")) {
                            for (className in value.split(",")) {
                                // Trimming with it <= ' ' strips spaces and control characters.
                                // Empty pieces from doubled or trailing commas are skipped.
                                val trimmed = className.trim { it <= ' ' }
                                if (trimmed.isNotEmpty()) {
                                    this[trimmed] = key.substring(8)
                                }
                            }
                        }
                    }
                }
            }
        }


        val className =
            (source as Map<String, String>)[name] ?: return null
        try {
            // The class must extend CctBackendFactory and have a no-argument constructor. Each
            // caught failure below is logged and ends in null, but a ClassCastException from
            // asSubclass is not among them.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor()
                .newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w(
                "BackendRegistry",
                "Class $className is not found.",
                e
            )
        } catch (e: IllegalAccessException) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate $className.",
                e
            )
        } catch (e: InstantiationException) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate $className.",
                e
            )
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

}
