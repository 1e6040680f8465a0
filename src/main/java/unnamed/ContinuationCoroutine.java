/*
 * Scoped coroutine that hands its final state back to a waiting Continuation. On completion the
 * state becomes a Result through recoverResult, and the continuation is resumed with it.
 * afterResume resumes it directly on the current thread, while afterCompletion resumes it through
 * its interceptor with resumeCancellableWith. The continuation is also exposed as the caller frame
 * for coroutine stack traces.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public class ContinuationCoroutine<T> extends AbstractCoroutine<T> implements CoroutineStackFrame {
    public final Continuation<T> continuation;

    public ContinuationCoroutine(CoroutineContext context, Continuation<? super T> continuation) {
        // The two true flags make AbstractCoroutine start active and attach to the parent Job
        // found in the context.
        super(context, true, true);
        this.continuation = (Continuation<T>) continuation;
    }

    @Override
    protected void afterResume(Object state) {
        continuation.resumeWith(CompletionStateKt.recoverResult(state, continuation));
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        // Returns null when the continuation is not a stack frame, which ends the frame chain.
        return continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) continuation : null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    protected final boolean isScopedCoroutine() {
        return true;
    }

    @Override
    protected void afterCompletion(Object state) {
        DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(continuation), CompletionStateKt.recoverResult(state, continuation), null);
    }
}
