@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.DisposableHandle

/**
 * 一次select选择中的一个条件
 */
class SelectClause(
    select: kotlinx.coroutines.selects.SelectInstance<*>,
    clauseObject: Any?,
    registerFunction: ClauseFunction,
    processResFunc: ClauseFunction?,
    activeFunction: MarkerSymbol?,
    onSelected: ClauseBlock?,
    onCancellationConstructor: ClauseFunction?
) {
    /**
     * 当前条件的注册结果
     */
    @JvmField
    var state: Any? = null

    /**
     * 条件所属的select
     */
    @JvmField
    val select: kotlinx.coroutines.selects.SelectInstance<*> = select

    /**
     * select调用的归属对象
     */
    @JvmField
    val clauseObject: Any? = clauseObject

    /**
     * The cast throws unless a function reference is passed.
     */
    @JvmField
    val registerFunction: FunctionReferenceImpl = registerFunction as FunctionReferenceImpl

    @JvmField
    val processResFunc: Any? = processResFunc

    @JvmField
    val activeFunction: MarkerSymbol? = activeFunction

    /**
     * 条件选择的结果执行选项
     */
    @JvmField
    val onSelected: ClauseBlock? = onSelected

    /**
     * 订阅取消指令接收对象
     */
    @JvmField
    val onCancellationConstructor: ClauseFunction? = onCancellationConstructor

    /**
     * 当前条件选项的序号
     */
    @JvmField
    var index: Int = -1

    /**
     * 释放按条件列表的所有对应状态
     */
    fun disposeState() {
        // index stays -1 until assigned. State is copied to a local so the smart casts hold. A
        // ClauseSegment cancels its slot, a DisposableHandle is disposed, and anything else,
        // including null, is ignored.
        when (val state = state) {
            is ClauseSegment -> {
                state.cancelSlot(index, select.context)
            }

            is DisposableHandle -> {
                state.dispose()
            }
        }
    }
}
