/*
 * Records the activity in both ActivityTracker and AppHolder each time one is created or resumed,
 * and forgets it when that activity is destroyed.
 */
package com.lanlator.base.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lanlator.banana.http.ActivityTracker
import unnamed.AppHolder

/** Keeps the resumed activity as the top one, for error codes and the web page's bridge. */
class AppActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = track(activity)
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) = track(activity)
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is still the one recorded, so destroying an
        // older activity after a newer one has resumed keeps the newer one.
        if (ActivityTracker.topActivity === activity) ActivityTracker.topActivity = null
        if (AppHolder.mainActivity === activity) AppHolder.mainActivity = null
    }

    private fun track(activity: Activity) {
        ActivityTracker.topActivity = activity
        AppHolder.mainActivity = activity
    }
}
