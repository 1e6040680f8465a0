package unnamed;

public final class ThreadHolder extends AbstractThreadContext {

    private final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override // unnamed.AbstractThreadContext
    protected Thread getThread() {
        return this.thread;
    }
}
