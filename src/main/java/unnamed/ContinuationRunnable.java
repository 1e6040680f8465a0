package unnamed;

/* Resumes the continuation with the unit value on the given dispatcher. */
final class ContinuationRunnable implements Runnable {
    private final TaskDispatcher dispatcher;
    private final PendingContinuation<UnitResult> continuation;

    public ContinuationRunnable(TaskDispatcher dispatcher, PendingContinuation<? super UnitResult> continuation) {
        this.dispatcher = dispatcher;
        // The cast holds because the continuation is only ever resumed with UnitResult.INSTANCE.
        this.continuation = (PendingContinuation<UnitResult>) continuation;
    }

    @Override
    public void run() {
        this.continuation.resumeOn(this.dispatcher, UnitResult.INSTANCE);
    }
}
