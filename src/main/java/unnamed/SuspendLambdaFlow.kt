@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.SuspendLambda

/** Flow backed by a suspend lambda given to the constructor. */
class SuspendLambdaFlow(block: Function2<*, *, *>) : kotlinx.coroutines.flow.a() {
    /**
     * The block passed to the constructor must be a SuspendLambda, or construction throws
     * ClassCastException.
     */
    @JvmField
    val block: SuspendLambda = block as SuspendLambda
}
