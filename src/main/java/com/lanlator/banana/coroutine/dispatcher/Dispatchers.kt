/*
 * Each object's invoke yields the value for one named lazy. The executor objects, SINGLE_BG and
 * the two handler objects build a new instance on every call, while UI, NETWORK and IO return the
 * shared kotlinx dispatchers. Only a lazy that calls invoke once therefore keeps one pool or
 * handler per name.
 */
package com.lanlator.banana.coroutine.dispatcher

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

// The initializers of the lazies in AppDispatchers.java.

internal object `Dispatcher$ioExecutor$2` : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newCachedThreadPool()
}

internal object `Dispatcher$networkExecutor$2` : () -> ExecutorService {
    /**
     * At most four tasks run at once; any further ones wait in the pool's unbounded queue.
     */
    override fun invoke(): ExecutorService = Executors.newFixedThreadPool(4)
}

internal object `Dispatcher$singleBgExecutor$2` : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newSingleThreadExecutor()
}

internal object `Dispatcher$SINGLE_BG$2` : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
}

internal object `Dispatcher$singleBGHandler$2` : () -> Handler {
    /**
     * The thread is started before its looper is read, because the looper is null until then and
     * the Handler constructor would throw.
     */
    override fun invoke(): Handler = Handler(HandlerThread("single-bg").apply { start() }.looper)
}

internal object `Dispatcher$UI$2` : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.Main
}

internal object `Dispatcher$NETWORK$2` : () -> CoroutineDispatcher {
    /**
     * NETWORK and IO both resolve to Dispatchers.IO, so their work shares one thread pool.
     */
    override fun invoke(): CoroutineDispatcher = Dispatchers.IO
}

internal object `Dispatcher$IO$2` : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.IO
}

internal object `Dispatcher$mainHandler$2` : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
