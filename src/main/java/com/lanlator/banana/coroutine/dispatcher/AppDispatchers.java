/*
 * Keeps process-wide dispatchers and handlers as lazy values. Each one is built on its first
 * getValue() call and the same instance is returned afterwards.
 */
package com.lanlator.banana.coroutine.dispatcher;

import android.os.Handler;

import kotlin.Lazy;

public abstract class AppDispatchers {
    public static final Lazy ioDispatcher = kotlin.LazyKt.lazy(Dispatcher$ioExecutor$2.INSTANCE);
    public static final Lazy networkDispatcher = kotlin.LazyKt.lazy(Dispatcher$networkExecutor$2.INSTANCE);
    public static final Lazy singleBgDispatcher = kotlin.LazyKt.lazy(Dispatcher$SINGLE_BG$2.INSTANCE);
    public static final Lazy singleBgHandler = kotlin.LazyKt.lazy(Dispatcher$singleBGHandler$2.INSTANCE);
    /**
     * Unlike the other fields, this one carries the Handler type, so callers can read its value
     * without a cast.
     */
    public static final Lazy<Handler> mainHandler = kotlin.LazyKt.lazy(Dispatcher$mainHandler$2.INSTANCE);

    static {
        kotlin.LazyKt.lazy(Dispatcher$UI$2.INSTANCE);
        kotlin.LazyKt.lazy(Dispatcher$singleBgExecutor$2.INSTANCE);
        kotlin.LazyKt.lazy(Dispatcher$NETWORK$2.INSTANCE);
        kotlin.LazyKt.lazy(Dispatcher$IO$2.INSTANCE);
    }
}
