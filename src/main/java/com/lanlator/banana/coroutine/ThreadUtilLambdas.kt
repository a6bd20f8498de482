package com.lanlator.banana.coroutine

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The block MainThreadUtil.runOnMainThread launches on the main thread.
internal class MainThreadBlock(
    private val block: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the scope and runs the block directly, on whichever dispatcher launched it.
     */
    override suspend fun invoke(scope: CoroutineScope) = block.invoke()
}
