package com.lanlator.banana.coroutine

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import unnamed.NoArgFunction

// 类型: MainThreadUtil.java
internal class MainThreadBlock(
    private val block: NoArgFunction,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = block.invoke()
}
