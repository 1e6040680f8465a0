/*
 * Abstract base whose subclasses emit one value through a suspending call that takes a
 * Continuation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class SuspendingEmitter<T> {
    public abstract Object suspendEmit(T value, Continuation<? super Unit> continuation);
}
