/*
 * Gathers helpers the screens share: a one-button message dialog, click handlers for the share
 * icon and the settings rows, and reading of web-page command parameters. It also holds the banner
 * actions that navigate the recorded MainActivity, permission requests, and the naming and
 * installing of downloaded APKs. Download paths stay null until prepareDownloadDir has set the
 * folder.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.hjq.permissions.XXPermissions
import com.lanlator.banana.R
import com.lanlator.banana.page.appdetail.AppDetailFragment
import com.lanlator.banana.page.main.MainActivity
import com.lanlator.banana.page.settings.SettingsFragment
import java.io.File

/** A message dialog with one confirm button; [closeable] lets the user dismiss it. */
class CommonDialogBuilder {
    var content: String = ""
    var closeable: Boolean = true
    var confirmText: String = ""
    var onConfirm: () -> Unit = {}

    /**
     * Each of these delegates to the field named beside it, so message and content, for example,
     * are one value under two names.
     */
    var message by ::content
    var cancelable by ::closeable
    var positiveText by ::confirmText
    var callback by ::onConfirm

    /**
     * The dialog keeps the builder itself and reads it only when the dialog is created, so later
     * changes to the builder still show.
     */
    fun build(): DialogFragment = CommonDialog(this)
}

class CommonDialog(private val builder: CommonDialogBuilder? = null) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The framework recreates fragments through the no-argument constructor, which leaves no
        // builder. Such an instance dismisses itself, but a dialog still has to be returned, and
        // it comes back empty.
        if (builder == null) dismissAllowingStateLoss()
        isCancelable = builder?.closeable ?: true
        return AlertDialog.Builder(requireContext())
            .setMessage(builder?.content)
            .setPositiveButton(builder?.confirmText) { _, _ -> builder?.onConfirm?.invoke() }
            .create()
    }
}

/** The top bar's right icon on app detail: shares the app. */
class RightViewClickListener(private val fragment: AppDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Does nothing until the detail has loaded and carries share text.
        val share = fragment.viewModel.detailLiveData.value?.data?.share ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share)
        fragment.startActivity(Intent.createChooser(intent, null))
    }
}

/** The rows of settings: 0 Discord, 1 Telegram, 2 language, 3 privacy policy, 4 terms of service. */
class SettingsItemClickListener(private val fragment: SettingsFragment, private val row: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val store = PreferenceStore()
        val website = fragment.getString(R.string.official_website)
        when (row) {
            // An empty stored link falls back to the official website; row numbers outside 0 to 4
            // do nothing.
            0 -> NavigationUtils.openInBrowser(fragment, store.discordUrl.ifEmpty { website })
            1 -> NavigationUtils.openInBrowser(fragment, store.telegramUrl.ifEmpty { website })
            2 -> NavigationUtils.findControllerForDestination(fragment, R.id.settingsFragment)
                ?.navigate(R.id.languageFragment)
            3 -> NavigationUtils.navigateToWebView(R.id.settingsFragment, fragment, fragment.getString(R.string.privacy_policy))
            4 -> NavigationUtils.navigateToWebView(R.id.settingsFragment, fragment, fragment.getString(R.string.terms_of_service))
        }
    }
}

/** The version row: opens the official website, where new versions are published. */
class VersionClickListener : View.OnClickListener {
    override fun onClick(v: View) = BrowserLauncher.open(v.context, v.context.getString(R.string.official_website))
}

/** The parameters of a command from a web page. */
class JsonObjectData(json: String) {
    val members: Map<String, JsonValue> =
        JsonParser.parseString(json).asJsonObject.entrySet().associate { it.key to JsonValue(it.value) }
}

class JsonValue(private val element: JsonElement) {
    fun asString(): String = element.asString
    /**
     * Gson reads a string value as true only when it says true, ignoring case, so yes gives false;
     * arrays and objects throw.
     */
    fun asBoolean(): Boolean = element.asBoolean
}

/** The parameters of a banner's action. */
class ActionParams(val id: Long = 0, val name: String = "", val url: String = "")

class JsonConverter {
    /**
     * Builds a new Gson for each call; the result is null when the JSON is the null literal.
     */
    fun fromJson(type: Class<*>, json: String): Any? = Gson().fromJson(json, type)
}

object AppHelper {
    /** A banner's `app` action: `detail` opens the app's detail. */
    @JvmStatic
    fun openAppAction(action: String?, param: ActionParams) {
        // Other actions are ignored. The cast throws if the recorded activity is missing or is not
        // a MainActivity.
        if (action == "detail") {
            val activity = AppHolder.mainActivity as MainActivity
            activity.navControllerLazy.value.navigate(R.id.appDetailFragment, bundleOf("appId" to param.id, "name" to param.name))
        }
    }

    @JvmStatic
    fun logTag(tag: String): String = "TRuntime.$tag"

    @JvmStatic
    fun logError(tag: String, message: String, e: Throwable) {
        Log.e(logTag(tag), message, e)
    }

    @JvmStatic
    fun logDebug(tag: String, format: String, arg: Any?) {
        val logTag = logTag(tag)
        // The message is formatted and written only when DEBUG is loggable for the tag, which it
        // is not by default.
        if (Log.isLoggable(logTag, Log.DEBUG)) Log.d(logTag, String.format(format, arg))
    }
}

object CommonUtils {
    @JvmStatic
    fun getStatusBarHeight(window: android.view.Window, context: Context): Int = unnamed.getStatusBarHeight(window, context)

    /** A banner's `service` action: `web` opens the url in the web view, `browser` in a browser. */
    @JvmStatic
    fun dispatchAction(action: String?, param: ActionParams) {
        val activity = AppHolder.mainActivity as MainActivity
        // Other actions are ignored; as in AppHelper, a missing or different recorded activity
        // makes the cast throw.
        when (action) {
            "web" -> activity.navControllerLazy.value.navigate(R.id.webViewFragment, bundleOf("url" to param.url))
            "browser" -> BrowserLauncher.open(activity, param.url)
        }
    }
}

object PermissionHelper {
    /** Asks for [permission]; [callback] learns whether it was granted. */
    @JvmStatic
    fun requestPermission(permission: String, callback: (Boolean) -> Unit) {
        // Falls back to the application context when no activity is recorded.
        XXPermissions.with(AppHolder.mainActivity ?: AppHolder.context()).permission(permission)
            .request(MultiModeHandler(callback))
    }
}

/** Where downloaded APKs are kept: one file per download URL. */
object DownloadPaths {
    @JvmField
    var baseDir: String = ""

    @JvmStatic
    fun pathFor(url: String?): String? = pathForUrl(url)

    @JvmStatic
    fun pathForUrl(url: String?): String? {
        // Null for a null or empty url, and while baseDir has not been filled by
        // prepareDownloadDir.
        if (url.isNullOrEmpty() || baseDir.isEmpty()) return null
        val name = Uri.parse(url).lastPathSegment?.removeSuffix(".apk") ?: "download"
        // hashCode may be negative, but the unsigned form has no minus sign: a hash of -1 with a
        // url ending in /app.apk gives app_4294967295.apk. A url with no path segment uses
        // download as the name.
        return File(baseDir, "${name}_${url.hashCode().toUInt()}.apk").path
    }
}

object ContextHelper {
    @JvmStatic
    fun prepare(context: Context) = prepareDownloadDir(context)
}

/** Makes sure the download folder exists. */
fun prepareDownloadDir(context: Context) {
    // Uses app-specific external storage, or internal storage when external storage is
    // unavailable; mkdirs leaves an existing folder as it is.
    val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "download")
    dir.mkdirs()
    // Must run before any download path is requested, since pathForUrl returns null until this is
    // set.
    DownloadPaths.baseDir = dir.path
}

/** Hands the APK at [path] to the package installer. */
fun installApk(context: Context, path: String) {
    // install() is always given a ContextWrapper, with the context wrapped when it is not one; the
    // activity is still started from the original context.
    val wrapper = context as? ContextWrapper ?: ContextWrapper(context)
    context.startActivity(install(wrapper, context.packageName + ".fileprovider", File(path)))
}
