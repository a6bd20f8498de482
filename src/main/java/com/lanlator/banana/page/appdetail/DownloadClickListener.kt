/*
 * Handles a download tap either by offering a rewarded ad in a dialog, with ShowAdAction as its
 * callback, or by recording the download start and opening the resolved install URL.
 */
package com.lanlator.banana.page.appdetail

import android.view.View
import com.lanlator.banana.page.main.MainActivity
import com.lanlator.base.R
import unnamed.CommonDialogBuilder

class DownloadClickListener(val fragment: AppDetailFragment, val url: String) : View.OnClickListener {
    public override fun onClick(v: View?) {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        val activity = fragment.requireActivity() as MainActivity
        // Offer a rewarded ad before installing when one is ready
        if (activity.rewardAdEnabled && activity.rewardAd.isReady) {
            val builder = CommonDialogBuilder()
            builder.message = fragment.getString(R.string.ads_reward_install_content)
            builder.cancelable = true
            builder.positiveText = fragment.getString(R.string.ads_reward_install_btn)
            builder.callback = ShowAdAction(fragment, url)
            builder.build().show(fragment.parentFragmentManager, "CommonDialog")
        } else {
            DownloadHelper.onDownloadStart(fragment.requireContext())
            val installUrl = InstallUrlHelper.resolve(url)
            // When resolve returns null nothing is opened, although onDownloadStart has already
            // run.
            if (installUrl != null) {
                IntentUtils.openUrl(
                    fragment.requireContext(),
                    installUrl
                )
            }
        }
    }
}
