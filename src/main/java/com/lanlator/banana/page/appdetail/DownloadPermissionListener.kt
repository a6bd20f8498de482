/*
 * Callback given to MainActivity.requestStoragePermission; once permission is granted it starts,
 * stops or resumes the page's download. It reads the app from the fragment's shared view model and
 * may show a reward-ad dialog first. It writes downloadUrl and downloadTaskId back onto the
 * fragment so the Aria callbacks can match the task.
 */
package com.lanlator.banana.page.appdetail

import android.os.Looper
import com.arialyy.aria.core.Aria
import com.lanlator.banana.page.main.MainActivity
import com.lanlator.base.utils.JsonUtils
import com.lanlator.base.utils.ToastUtils
import unnamed.CommonDialogBuilder
import unnamed.DownloadPaths
import unnamed.ToastRunnable
import unnamed.prepareDownloadDir

class DownloadPermissionListener(
    private val fragment: AppDetailFragment
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        // A denied permission does nothing, not even a toast.
        if (!granted) return

        val downloadUrl = fragment.viewModel.detailLiveData.value?.data?.app?.linkUrl

        if (downloadUrl.isNullOrBlank()) {
            val action = ToastRunnable(com.lanlator.base.R.string.common_download_url_error)
            // The toast runs directly on the main thread and is posted to the main handler
            // otherwise.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                action.run()
            } else {
                ToastUtils.handler.value.post(action)
            }
            return
        }

        val activity = fragment.requireActivity() as MainActivity

        if (activity.rewardReady && activity.adManager().isReady()) {
            showRewardDialog(downloadUrl)
        } else {
            startDownload(downloadUrl)
        }
    }

    private fun showRewardDialog(downloadUrl: String) {
        val dialog = CommonDialogBuilder().apply {
            content = fragment.getString(com.lanlator.base.R.string.ads_reward_download_content)
            closeable = true
            confirmText = fragment.getString(com.lanlator.base.R.string.ads_reward_download_btn)
            onConfirm = {
                val activity = fragment.requireActivity() as MainActivity
                activity.adManager().showAd()
                activity.rewardReady = false
                startDownload(downloadUrl)
            }
        }.build()
        dialog.show(fragment.parentFragmentManager, "CommonDialog")
    }

    private fun startDownload(downloadUrl: String) {
        // The app record is serialized to JSON and stored with the task as its extend field.
        val extendField = JsonUtils.converter.toJson(
            fragment.viewModel.detailLiveData.value?.data?.app
        )

        // The download count is reported on every tap, including taps that stop or resume the
        // task.
        val pkgId = fragment.viewModel.detailLiveData.value?.data?.app?.pkgId
        if (pkgId != null) {
            fragment.viewModel.downloadCount(pkgId)
        }

        fragment.downloadUrl = downloadUrl
        // Taps toggle a single task: -1 creates it, a running task is stopped, and any other task
        // is resumed.
        if (fragment.downloadTaskId == -1L) {
            val target = Aria.download(fragment).load(downloadUrl)
            prepareDownloadDir(fragment.requireContext())
            fragment.downloadTaskId = target
                .setFilePath(DownloadPaths.pathFor(downloadUrl))
                .ignoreCheckPermissions()
                .setExtendField(extendField)
                .create()
        } else if (Aria.download(fragment).load(fragment.downloadTaskId).isRunning) {
            Aria.download(fragment).load(fragment.downloadTaskId)
                .ignoreCheckPermissions()
                .stop()
        } else {
            Aria.download(fragment).load(fragment.downloadTaskId)
                .ignoreCheckPermissions()
                .resume()
        }
    }
}
