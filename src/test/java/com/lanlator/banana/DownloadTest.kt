/*
 * Checks a download task from its list row through to the install offer. The test fetches app 2's
 * detail through the repository and records an Aria task for its link without starting it. It then
 * opens the downloads tab and clicks the task's row. Next it waits until the written file is as
 * long as the sample APK and the row's button reads the install text. Finally it checks the app
 * name and deletes the row so that the list ends empty.
 */
package com.lanlator.banana

import com.arialyy.aria.core.Aria
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanlator.banana.page.appdetail.data.AppDetailResult
import com.lanlator.banana.page.appdetail.data.IdRequest
import com.lanlator.banana.page.appdetail.repository.AppDetailRepository
import com.lanlator.banana.page.download.DownloadFragment
import com.lanlator.base.utils.JsonUtils
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiClient
import unnamed.ApiResult
import unnamed.DownloadItemViewHolder
import unnamed.DownloadPaths
import unnamed.prepareDownloadDir

@RunWith(RobolectricTestRunner::class)
class DownloadTest : AppTestSupport() {

    @Test
    fun aStoppedTaskResumesFromItsRowAndThenOffersInstall() {
        val activity = launch()
        val detail = runBlocking { AppDetailRepository(ApiClient(server.baseUrl()).service).getAppDetail(IdRequest(2)).first() }
        val app = (detail as ApiResult.Success<AppDetailResult>).data!!.app
        prepareDownloadDir(activity)
        val path = DownloadPaths.pathFor(app.linkUrl)!!
        // A task as the detail screen records it, added without starting.
        Aria.download(this).load(app.linkUrl).setFilePath(path).ignoreCheckPermissions()
            .setExtendField(JsonUtils.converter.toJson(app)).add()

        activity.findViewById<BottomNavigationView>(R.id.home_bottom_nav)!!.selectedItemId = R.id.downloadFragment
        val downloads = activity.shown<DownloadFragment>()
        waitFor { downloads.downListAdapter.itemCount == 1 }
        // The task was only added, so this click on its row is what starts the transfer that the
        // following waits depend on.
        waitFor { downloads.binding.dfRv.findViewHolderForAdapterPosition(0) }.itemView.performClick()

        // The length is compared with the sample APK in the same data folder whose files are
        // served, so equal lengths mean the whole file arrived.
        waitFor { File(path).length() == File("stubs/api/data/sample.apk").length() }
        val row = waitFor {
            (downloads.binding.dfRv.findViewHolderForAdapterPosition(0) as? DownloadItemViewHolder)
                ?.takeIf { it.binding.actionButton.text == activity.getString(com.lanlator.base.R.string.common_install) }
        }
        assertEquals("Flash Light", row.binding.tvName.text.toString())
        // Aria's task store outlives the test; the row's delete leaves none for later tests.
        row.binding.ivDelete.performClick()
        waitFor { downloads.downListAdapter.itemCount == 0 }
    }
}
