package unnamed

import kotlin.jvm.internal.Ref

class ChannelCollector(firstResult: Ref.ObjectRef<Any?>, uC: CoroutineOwner, mCC: DeferredResult) : ValueCollector {
    /**
     * 已创建的状态流
     */
    @JvmField
    val resultRef = firstResult

    /**
     * 外围的协程作用域
     */
    @JvmField
    val context = uC

    /**
     * 用于返回结果的延迟对象
     */
    @JvmField
    val scope = mCC

    /**
     * The first emit creates the state flow, completes the deferred with a read-only view of it
     * and stores it. Later emits only update the stored holder.
     */
    override suspend fun emit(value: Any?) {
        (resultRef.element as MutableStateHolder?)?.let {
            (it as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = value
            Unit
        } ?: CommonUtils.createStateFlow(value).also {
            ExtensionUtils.getJob(context.coroutineContext)
            (scope as kotlinx.coroutines.CompletableDeferred<Any?>).complete(ReadonlyFlow(it))
            resultRef.element = it
        }
    }
}
