/*
 * Continuation wrapper that keeps a saved coroutine context and its old thread state in a
 * ThreadLocal so they can be restored around a resume. The constructor tags the context with
 * UndispatchedMarker, afterResume first restores any saved pair, then switches thread context for
 * the delegate and resumes it, and hasUnrestoredContext tells a caller whether its own restore is
 * still needed.
 */
package unnamed;

import kotlin.Pair;
import kotlin.coroutines.ContinuationInterceptor;

public final class ThreadLocalDispatchedContinuation extends ScopedContinuation {
    public final ThreadLocal threadLocal = new ThreadLocal();
    private volatile boolean threadLocalIsSet;

    public ThreadLocalDispatchedContinuation(SuspendedContinuation continuation, CoroutineContextMap context) {
        // The marker is added only when absent, so a context that already has it is passed through
        // unchanged.
        super(continuation, context.get(UndispatchedMarker.INSTANCE) == null ? context.plus(UndispatchedMarker.INSTANCE) : context);
        // When the interceptor is not a CoroutineDispatcher, the thread's old state is captured by
        // an update that is undone at once, then saved for afterResume.
        if (!(continuation.getContext().get(ContinuationInterceptor.Key) instanceof kotlinx.coroutines.CoroutineDispatcher)) {
            Object oldState = kotlinx.coroutines.internal.ThreadContextKt.updateThreadContext(context, null);
            kotlinx.coroutines.internal.ThreadContextKt.restoreThreadContext(context, oldState);
            setThreadLocalContext(context, oldState);
        }
    }

    /**
     * Returns false only when a pair was saved and this thread's slot is now empty; in either case
     * the slot is cleared.
     */
    public final boolean hasUnrestoredContext() {
        boolean consumed;
        if (this.threadLocalIsSet && this.threadLocal.get() == null) {
            consumed = true;
        } else {
            consumed = false;
        }
        this.threadLocal.remove();
        return !consumed;
    }

    public final void setThreadLocalContext(CoroutineContextMap context, Object oldValue) {
        // The flag stays true once set, letting afterResume skip the ThreadLocal entirely when
        // nothing was ever saved.
        this.threadLocalIsSet = true;
        this.threadLocal.set(new Pair(context, oldValue));
    }

    @Override
    public final void afterResume(Object state) {
        ThreadLocalDispatchedContinuation undispatchedCompletion;
        if (this.threadLocalIsSet) {
            Pair pair = (Pair) this.threadLocal.get();
            if (pair != null) {
                kotlinx.coroutines.internal.ThreadContextKt.restoreThreadContext((CoroutineContextMap) pair.component1(), pair.component2());
            }
            this.threadLocal.remove();
        }
        Object result = ResultStates.recover(state);
        SuspendedContinuation delegate = this.delegate;
        CoroutineContextMap context = delegate.getContext();
        // Applies the delegate's thread elements for the resume; NO_THREAD_ELEMENTS means the
        // context has none, so no completion is looked up.
        Object oldValue = kotlinx.coroutines.internal.ThreadContextKt.updateThreadContext(context, null);
        if (oldValue != kotlinx.coroutines.internal.ThreadContextKt.NO_THREAD_ELEMENTS) {
            undispatchedCompletion = UndispatchedCompletion.update(delegate, context, oldValue);
        } else {
            undispatchedCompletion = null;
        }
        try {
            this.delegate.resumeWith(result);
        } finally {
            // Restores unless a completion was found and reports that nothing is left to restore,
            // so the restore runs once.
            if (undispatchedCompletion == null || undispatchedCompletion.hasUnrestoredContext()) {
                kotlinx.coroutines.internal.ThreadContextKt.restoreThreadContext(context, oldValue);
            }
        }
    }
}
