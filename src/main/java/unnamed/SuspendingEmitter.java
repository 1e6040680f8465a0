package unnamed;

public abstract class SuspendingEmitter<T> {
    /**
     * Takes a continuation, so Kotlin callers see it as a suspend function.
     */
    public abstract Object suspendEmit(T value, Continuation<? super KotlinUnit> continuation);
}
