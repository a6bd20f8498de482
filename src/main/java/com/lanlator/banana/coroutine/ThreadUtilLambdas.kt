package com.lanlator.banana.coroutine

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// 类型: MainThreadUtil.java
internal class MainThreadBlock(
    private val block: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = block.invoke()
}
