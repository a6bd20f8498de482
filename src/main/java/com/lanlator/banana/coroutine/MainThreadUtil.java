/*
 * Runs a block on the Android main thread. If the caller is already on that thread, the block runs
 * directly. Otherwise a coroutine is launched on one scope that every call shares, built from the
 * immediate main dispatcher on the first off-thread call.
 */
package com.lanlator.banana.coroutine;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public abstract class MainThreadUtil {
    /**
     * Holds the shared scope; it stays null until the first call from a background thread stores
     * one.
     */
    public static final AtomicReference pendingMainDispatcher = new AtomicReference();

    public static final void runOnMainThread(Function0<Unit> block) {
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            CoroutineScope scope;
            // Create the shared main-thread scope once and reuse it afterwards
            outer:
            while (true) {
                AtomicReference reference = pendingMainDispatcher;
                scope = (CoroutineScope) reference.get();
                if (scope != null) {
                    break;
                }
                kotlinx.coroutines.android.HandlerDispatcher immediate = ((kotlinx.coroutines.android.HandlerDispatcher) Dispatchers.getMain()).getImmediate();
                scope = CoroutineScopeKt.CoroutineScope(immediate);
                do {
                    // If two threads race, only one compareAndSet succeeds. The loser sees a
                    // non-null value, leaves the inner loop and rereads the winner's scope, so
                    // every call ends up sharing one scope.
                    if (reference.compareAndSet(null, scope)) {
                        break outer;
                    }
                } while (reference.get() == null);
            }
            kotlinx.coroutines.BuildersKt.launch(scope, Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new MainThreadBlock(block, null));
            return;
        }
        // Already on the main looper, so the block runs synchronously and has finished before this
        // method returns.
        block.invoke();
    }
}
