/*
 * Reports screen views to Firebase Analytics. The instance is fetched on first use from
 * AppHolder's context, which must be available by then.
 */
package com.lanlator.banana.stat.standard

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.AppHolder

object StandardStats {
    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(AppHolder.context()) }

    /** Reports that the screen [name] was shown. */
    fun logScreen(name: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to name))
    }
}
