/*
 * Contract for scheduling coroutine work after a delay. scheduleResumeAfterDelay resumes a
 * CancellableContinuation after the given milliseconds, and invokeOnTimeout runs a Runnable and
 * returns a DisposableHandle. DelayDefaults offers a static invokeOnTimeout that implementers can
 * reuse.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.DisposableHandle;

public interface Delay {

    public static final class DelayDefaults {
        public static DisposableHandle invokeOnTimeout(Delay delay, long timeMillis, Runnable runnable, CoroutineContext coroutineContext) {
            // The default ignores the delay receiver and delegates to the object returned by
            // DefaultExecutorKt.getDefaultDelay().
            return DefaultExecutorKt.getDefaultDelay().invokeOnTimeout(timeMillis, runnable, coroutineContext);
        }
    }

    DisposableHandle invokeOnTimeout(long timeMillis, Runnable runnable, CoroutineContext coroutineContext);

    void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation);
}
