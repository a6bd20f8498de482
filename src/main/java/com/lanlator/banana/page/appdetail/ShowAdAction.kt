/*
 * Confirm action of the install reward dialog; it shows the reward ad, clears rewardReady and
 * leaves url in the activity's pendingUrl.
 */
package com.lanlator.banana.page.appdetail

import com.lanlator.banana.page.main.MainActivity

class ShowAdAction(
    private val fragment: AppDetailFragment,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.requireActivity() as MainActivity
        activity.adManager().showAd()
        activity.rewardReady = false
        activity.pendingUrl = url
    }
}
