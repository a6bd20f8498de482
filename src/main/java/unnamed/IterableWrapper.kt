/*
 * Adapts a source into a Sequence according to mode. 0 iterates an Iterable, 1 runs a suspend
 * sequence builder lambda, and any other value treats the source as an existing Iterator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

/**
 * 封装一个可迭代对象为IterableWrapper
 */
class IterableWrapper(source: Any?, mode: Int) :
    Sequence<Any?> {
    @JvmField
    val mode = mode

    @JvmField
    val source = source

    constructor(source: suspend SequenceScope<Any?>.() -> Unit) : this(source as RestrictedSuspendLambda, 1)

    override fun iterator(): Iterator<Any?> {
        return when (mode) {
            0 -> (source as Iterable<Any?>).iterator()
            1 -> iterator(source as suspend SequenceScope<Any?>.() -> Unit)
            else -> source as Iterator<Any?>
        }
    }
}
