/*
 * Robolectric tests that drive MainActivity against the test API server from AppTestSupport. One
 * test opens the detail screen for app 14, downloads it through the rewarded-ad dialog and checks
 * the install intent, the file and the server's count. It then installs and deletes the task from
 * the downloads tab. The other test opens an unknown id and waits for the failure result and its
 * two toasts.
 */
package com.lanlator.banana

import android.Manifest
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanlator.banana.page.appdetail.AppDetailFragment
import com.lanlator.banana.page.download.DownloadFragment
import com.lanlator.banana.page.home.HomeFragment
import com.lanlator.banana.page.main.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ApiResult
import unnamed.DownloadPaths
import unnamed.NavigationUtils
import unnamed.ScreenshotAdapter

@RunWith(RobolectricTestRunner::class)
class AppDetailTest : AppTestSupport() {

    /**
     * Navigates from the home fragment, so home must be shown first, then waits for the detail
     * fragment to be shown.
     */
    private fun openDetail(activity: MainActivity, id: Long, name: String): AppDetailFragment {
        NavigationUtils.navigateToAppDetail(activity.shown<HomeFragment>(), id, name, R.id.homeFragment)
        return activity.shown()
    }

    /**
     * Drains started intents until one has the APK MIME type; other intents taken along the way
     * are dropped, and waitFor retries until an install appears.
     */
    private fun nextInstall(activity: MainActivity): Intent = waitFor {
        generateSequence { shadowOf(activity).nextStartedActivity }
            .firstOrNull { it.type == "application/vnd.android.package-archive" }
    }

    @Test
    fun detailShowsTheAppAndItsDownloadInstalls() {
        // Grants storage permissions up front, so the download runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val activity = launch()
        val detail = openDetail(activity, 14, "Racing Plus")
        waitFor { detail.binding.tvName.text.toString() == "Racing Plus" }
        assertEquals("7.0", detail.binding.tvRating.text.toString())
        // The screenshot list fills after the detail response arrives, so the test waits rather
        // than asserting at once.
        waitFor { (detail.binding.hrvScreenshot.adapter as ScreenshotAdapter).itemCount == 2 }
        // Read before the click, so the assertion after the download checks exactly one new
        // download.
        val before = server.downloadCount(1014)

        // The rewarded ad is offered first; confirming it shows the ad and downloads.
        detail.binding.clDownload.performClick()
        // The dialog is added asynchronously, so waitFor retries until the fragment tagged
        // CommonDialog exists.
        val dialog = waitFor { detail.parentFragmentManager.findFragmentByTag("CommonDialog") as? DialogFragment }
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(activity.rewardReady)

        val install = nextInstall(activity)
        // The link from the loaded detail locates the file the download wrote.
        val link = (detail.viewModel.detailLiveData.value as ApiResult.Success).data!!.app.linkUrl
        assertTrue(File(DownloadPaths.pathFor(link)!!).length() > 0)
        assertEquals(before + 1, server.downloadCount(1014))
        // The install intent points at a content URI from the app's file provider, not at a raw
        // file path.
        assertEquals("com.lanlator.banana.fileprovider", install.data!!.authority)

        // The downloads tab lists the task; its button installs, and delete removes task and file.
        activity.findViewById<BottomNavigationView>(R.id.home_bottom_nav)!!.selectedItemId = R.id.downloadFragment
        val downloads = activity.shown<DownloadFragment>()
        waitFor { downloads.downListAdapter.itemCount == 1 }
        // The row's view holder exists only after layout, so waitFor retries until it is bound.
        val row = waitFor { downloads.binding.dfRv.findViewHolderForAdapterPosition(0) as? unnamed.DownloadItemViewHolder }
        assertEquals(activity.getString(com.lanlator.base.R.string.common_install), row.binding.actionButton.text.toString())
        row.binding.actionButton.performClick()
        // The row's install button starts another APK install intent.
        nextInstall(activity)
        row.binding.ivDelete.performClick()
        waitFor { downloads.downListAdapter.itemCount == 0 }
        assertTrue(downloads.binding.tvTips.isShown)
        // Deleting the task also removes the downloaded file.
        assertFalse(File(DownloadPaths.pathFor(link)!!).exists())
    }

    @Test
    fun anUnknownAppEndsInTheFailurePath() {
        val activity = launch()
        val detail = openDetail(activity, 999, "Nothing")
        waitFor { detail.viewModel.detailLiveData.value is ApiResult.Failure }
        // The error code is posted from the IO thread and may show before or after the network error.
        waitFor {
            // Both toasts must have shown, in whichever order they arrived.
            ShadowToast.showedToast(activity.getString(com.lanlator.base.R.string.common_network_error)) &&
                ShadowToast.showedToast("Error code: 404")
        }
    }
}
