/*
 * Kotlin coroutine helpers that reject null Continuation arguments through Intrinsics.
 * requireFrame and validateFrame only perform that check. asContinuation also returns its argument
 * with an unchecked cast.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ContinuationKt {
    public static final void requireFrame(Continuation<?> frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }

    public static final <T> Continuation<T> asContinuation(Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<T>) completion;
    }

    public static final void validateFrame(Continuation<?> frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }
}
