package unnamed;

public interface ValueChannel<T> extends SharedValueFlow<T>, ValueCollector<T> {
    @Override
    Object emit(T value, Continuation<? super KotlinUnit> continuation);

    void reset();

    /**
     * This is the boolean-returning counterpart of emit, with no continuation.
     */
    boolean tryEmit(T value);

    StateFlow<Integer> getSubscriptionCount();
}
