package com.lanlator.banana.page.appdetail

import android.content.Context
import java.io.File
import unnamed.DownloadPaths
import unnamed.installApk
import unnamed.prepareDownloadDir

object DownloadHelper {
    fun onDownloadStart(context: Context) = prepareDownloadDir(context)
}

object InstallUrlHelper {
    /** The downloaded APK of [url], or null while there is none. */
    fun resolve(url: String): String? = DownloadPaths.pathFor(url)?.takeIf { File(it).exists() }
}

object IntentUtils {
    /**
     * The path goes to installApk; nothing is opened as a URL.
     */
    fun openUrl(context: Context, path: String) = installApk(context, path)
}
