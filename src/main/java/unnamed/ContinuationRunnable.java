package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

/* Resumes the continuation with the unit value on the given dispatcher. */
final class ContinuationRunnable implements Runnable {
    private final CoroutineDispatcher dispatcher;
    private final CancellableContinuation<Unit> continuation;

    public ContinuationRunnable(CoroutineDispatcher dispatcher, CancellableContinuation<? super Unit> continuation) {
        this.dispatcher = dispatcher;
        // The cast holds because the continuation is only ever resumed with Unit.INSTANCE.
        this.continuation = (CancellableContinuation<Unit>) continuation;
    }

    @Override
    public void run() {
        this.continuation.resumeUndispatched(this.dispatcher, Unit.INSTANCE);
    }
}
