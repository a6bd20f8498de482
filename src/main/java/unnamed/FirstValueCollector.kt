@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/** Stores the first emitted value in [result] and then aborts the flow. */
class FirstValueCollector(@JvmField val result: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        result.element = value
        // The exception carries this collector so the abort can be tied to it, which stops
        // collection after the first value.
        throw AbortFlowException(this)
    }
}
