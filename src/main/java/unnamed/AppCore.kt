package unnamed

import android.app.Activity
import android.content.Context
import com.lanlator.banana.App
import com.lanlator.banana.http.BaseApiResponse
import com.lanlator.base.utils.ToastUtils

/**
 * Result of an API call. [data] is the unwrapped payload of a success; a failure carries none.
 */
abstract class ApiResult<out T>(@JvmField val data: T?) : BaseApiResponse() {
    /**
     * Failure is an Error, so a check for Error also matches Failure.
     */
    class Success<out T>(data: T?) : ApiResult<T>(data)
    open class Error<out T>(data: T?) : ApiResult<T>(data)
    class Failure<out T>(data: T?) : Error<T>(data)
}

/** Process-wide application and activity references. */
class AppHolder {
    companion object {
        /**
         * Reading these before they are set throws UninitializedPropertyAccessException.
         */
        lateinit var app: App
        lateinit var appContext: Context

        /** The activity on top, kept by [com.lanlator.base.utils.AppActivityCallbacks]. */
        @JvmField
        var mainActivity: Activity? = null

        @JvmStatic
        fun application(): App = app

        @JvmStatic
        fun context(): Context = appContext

        @JvmStatic
        fun appContext(): Context = appContext

        /**
         * Reads through the held activity when there is one, so the activity's configuration
         * applies.
         */
        @JvmStatic
        fun getString(id: Int): String = (mainActivity ?: appContext).getString(id)

        @JvmStatic
        fun getSystemService(name: String): Any? = appContext.getSystemService(name)
    }
}

fun String.doToast() = ToastUtils.show(this)

/** Shows the string [resId] as a toast when run. */
class ToastRunnable(private val resId: Int) : Runnable {
    // The string is looked up when the runnable runs, not when it is made.
    override fun run() = ToastUtils.show(AppHolder.getString(resId))
}
