package unnamed;

public final class ContinuationKt {
    public static final void requireFrame(Continuation<?> frame) {
        Intrinsics.f(frame, "frame");
    }

    public static final <T> Continuation<T> asContinuation(Continuation<? super T> completion) {
        Intrinsics.f(completion, "completion");
        return (Continuation<T>) completion;
    }

    public static final void validateFrame(Continuation<?> frame) {
        Intrinsics.f(frame, "frame");
    }
}
