/*
 * Wraps a suspend lambda as a cold flow. Each collect call runs the lambda again with the
 * collector as its receiver, so every collector gets its own run of the lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector

/** Flow backed by a suspend lambda given to the constructor. */
class SuspendLambdaFlow(block: Function2<*, *, *>) : kotlinx.coroutines.flow.AbstractFlow<Any?>() {
    @Suppress("EXPOSED_PROPERTY_TYPE")
    @JvmField
    val block: SuspendLambda = block as SuspendLambda

    @Suppress("UNCHECKED_CAST")
    override suspend fun collectSafely(collector: FlowCollector<Any?>) = (block as suspend FlowCollector<Any?>.() -> Unit).invoke(collector)
}
