package unnamed;

import kotlinx.coroutines.AbstractCoroutine;

/**
 * Coroutine that passes its final state back to the wrapped continuation.
 */
public class ContinuationCoroutine<T> extends AbstractCoroutine<T> implements CoroutineStackFrame {
    public final Continuation<T> continuation;

    public ContinuationCoroutine(CoroutineContext context, Continuation<? super T> continuation) {
        super(context, true, true);
        this.continuation = (Continuation<T>) continuation;
    }

    @Override
    protected void X0(Object state) {
        // Resumes the continuation directly with the result recovered from the final state.
        continuation.resumeWith(ContinuationUtils.recoverResult(state, continuation));
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        // Null when the continuation carries no stack-frame information.
        return continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) continuation : null;
    }

    @Override
    protected final boolean k0() {
        return true;
    }

    @Override
    protected void w(Object state) {
        Intrinsics.resumeCancellableWith(kotlin.coroutines.intrinsics.a.b(continuation), ContinuationUtils.recoverResult(state, continuation), null, 2, null);
    }
}
