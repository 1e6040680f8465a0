package unnamed;

public final class MainThreadContextKt {
    /**
     * Captures the calling thread, so call this on the thread meant to be main.
     */
    public static final ThreadContext createMainThreadContext() {
        return new ThreadHolder(Thread.currentThread());
    }
}
