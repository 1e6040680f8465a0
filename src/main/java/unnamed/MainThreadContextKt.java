/*
 * Creates an EventLoop through ThreadHolder, bound to whichever thread makes the call.
 */
package unnamed;

import kotlinx.coroutines.EventLoop;

public final class MainThreadContextKt {
    public static final EventLoop createMainThreadContext() {
        return new ThreadHolder(Thread.currentThread());
    }
}
