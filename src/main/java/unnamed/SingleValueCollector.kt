/*
 * Captures one emitted value into resultRef, which starts as FlowSymbols.NULL_VALUE. A second
 * emission resets it to NULL_VALUE and aborts the flow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class SingleValueCollector(firstResult: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    @JvmField
    val resultRef = firstResult

    override suspend fun emit(value: Any?) {
        if (resultRef.element !== FlowSymbols.NULL_VALUE)
            throw AbortFlowException(this).also { resultRef.element = FlowSymbols.NULL_VALUE }
        resultRef.element = value
    }
}
