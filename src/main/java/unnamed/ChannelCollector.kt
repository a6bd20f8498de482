/*
 * Turns the first emitted value into a MutableStateFlow and completes the deferred with a
 * ReadonlyFlow over it. Each later value is written into that same state flow through the shared
 * resultRef.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ChannelCollector(firstResult: Ref.ObjectRef<Any?>, scope: CoroutineScope, deferred: CompletableDeferred<Any?>) : FlowCollector<Any?> {
    /**
     * 已创建的状态流
     */
    @JvmField
    val resultRef = firstResult

    /**
     * 外围的协程作用域
     */
    @JvmField
    val scope = scope

    /**
     * 用于返回结果的延迟对象
     */
    @JvmField
    val deferred = deferred

    override suspend fun emit(value: Any?) {
        (resultRef.element as MutableStateFlow<Any?>?)?.let {
            it.value = value
            Unit
        } ?: MutableStateFlow(value).also {
            deferred.complete(ReadonlyFlow(it))
            resultRef.element = it
        }
    }
}
