package unnamed;

public interface Delay {

    public static final class DelayDefaults {
        public static DisposableHandle invokeOnTimeout(Delay delay, long timeMillis, Runnable runnable, CoroutineContext coroutineContext) {
            // The default ignores the delay receiver and delegates to the object returned by
            // d50.a().
            return d50.a().invokeOnTimeout(timeMillis, runnable, coroutineContext);
        }
    }

    DisposableHandle invokeOnTimeout(long timeMillis, Runnable runnable, CoroutineContext coroutineContext);

    void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation);
}
