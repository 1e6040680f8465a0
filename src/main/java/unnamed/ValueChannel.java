package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface ValueChannel<T> extends SharedFlow<T>, FlowCollector<T> {
    @Override
    Object emit(T value, Continuation<? super Unit> continuation);

    // Redeclared with the erased parameter types: SharedFlow.collect and Flow.collect have the same
    // erasure, which Java only accepts once one declaration overrides both.
    @Override
    Object collect(FlowCollector collector, Continuation continuation);

    void reset();

    /**
     * This is the boolean-returning counterpart of emit, with no continuation.
     */
    boolean tryEmit(T value);

    StateFlow<Integer> getSubscriptionCount();
}
