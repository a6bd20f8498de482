/*
 * Runs the wrapped ApplovinAppOpenManager's onStart whenever the observed lifecycle owner reaches
 * the started state. Every other event is ignored, and so is the call made for the any-event pass.
 */
package com.lanlator.banana.ad.applovin;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import unnamed.ApplovinAppOpenManager;

public class ApplovinAppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final ApplovinAppOpenManager appOpenManager;

    public ApplovinAppOpenManager_LifecycleAdapter(ApplovinAppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass returns before the event is checked, because only the ON_START
        // handler is wired here.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, onStart runs only if the logger approves the call; without
            // one it always runs.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                appOpenManager.onStart();
            }
        }
    }
}
