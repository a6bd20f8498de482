package com.lanlator.banana.coroutine;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.DispatcherScope;
import unnamed.LaunchScope;
import unnamed.MainDispatcherHolder;
import unnamed.NoArgFunction;
import unnamed.RuntimeChecks;

public abstract class MainThreadUtil {
    public static final AtomicReference pendingMainDispatcher = new AtomicReference();

    /**
     * Runs the block inline when already on the main looper; otherwise posts it to the main
     * dispatcher via a shared scope.
     */
    public static final void runOnMainThread(NoArgFunction block) {
        if (!RuntimeChecks.isEqual(Looper.myLooper(), Looper.getMainLooper())) {
            LaunchScope scope;
            // Create the shared main-thread scope once and reuse it afterwards
            outer:
            while (true) {
                // Lock-free lazy init: the first thread to win compareAndSet publishes its scope,
                // and losers reread and reuse the winner's.
                AtomicReference reference = pendingMainDispatcher;
                scope = (LaunchScope) reference.get();
                if (scope != null) {
                    break;
                }
                kotlinx.coroutines.android.HandlerDispatcher immediate = ((kotlinx.coroutines.android.HandlerDispatcher) MainDispatcherHolder.mainDispatcher).getImmediate();
                scope = new DispatcherScope(immediate);
                do {
                    if (reference.compareAndSet(null, scope)) {
                        break outer;
                    }
                } while (reference.get() == null);
            }
            kotlinx.coroutines.BuildersKt.launch(scope, MainDispatcherHolder.mainDispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, new MainThreadBlock(block, null));
            return;
        }
        block.invoke();
    }
}
