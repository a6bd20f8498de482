package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

object CoroutineDispatchers {
    @JvmField
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
}

object MainDispatcherHolder {
    @JvmField
    val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
}

interface LaunchScope : CoroutineScope

class DispatcherScope(override val coroutineContext: CoroutineContext) : LaunchScope

fun interface NoArgFunction {
    fun invoke()
}

/** The flow of a `flow {}` block, for Java callers. */
class BlockFlow<T>(block: suspend FlowCollector<T>.() -> Unit) : Flow<T> by flow(block)
