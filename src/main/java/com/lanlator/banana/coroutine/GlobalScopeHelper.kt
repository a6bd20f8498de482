/*
 * Runs a block on the main thread by launching a new GlobalScope coroutine on Dispatchers.Main.
 */
package com.lanlator.banana.coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ThreadUtil {
    fun runOnMainThread(block: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            block()
        }
    }
}
