/*
 * Holds the activity last created or resumed, as AppActivityCallbacks records it.
 */
package com.lanlator.banana.http

import android.app.Activity

object ActivityTracker {
    @JvmField
    var topActivity: Activity? = null
}
