/*
 * A scoped coroutine that, when run as a Runnable, cancels itself with a
 * TimeoutCancellationException whose message names time in milliseconds; describe appends the same
 * value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.TimeoutCancellationException

@Suppress("EXPOSED_PARAMETER_TYPE")
class TimeoutCoroutine(
    @JvmField val time: Long,
    uCont: ContinuationImpl,
) : ScopedCoroutine(uCont, uCont.context), Runnable {
    override fun run() {
        cancelWith(TimeoutCancellationException("Timed out waiting for $time ms"))
    }

    override fun describe(): String = super.describe() + "(timeMillis=$time)"
}
