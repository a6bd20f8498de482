package com.lanlator.banana.page.appdetail

import android.content.Context
import java.io.File
import unnamed.DownloadFiles
import unnamed.installApk
import unnamed.prepareDownloadDir

/** After the install dialog: the rewarded ad, then the APK of the url. */
typealias DownloadDialogCallback = ShowAdAction

object DownloadHelper {
    fun onDownloadStart(context: Context) = prepareDownloadDir(context)
}

object InstallUrlHelper {
    /** The downloaded APK of [url], or null while there is none. */
    fun resolve(url: String): String? = DownloadFiles.pathFor(url)?.takeIf { File(it).exists() }
}

object IntentUtils {
    fun openUrl(context: Context, path: String) = installApk(context, path)
}
