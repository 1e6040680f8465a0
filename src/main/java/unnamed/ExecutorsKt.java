package unnamed;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;

public final class ExecutorsKt {
    public static final CoroutineDispatcher asCoroutineContext(Executor executor) {
        // Reuses the dispatcher behind a DispatcherExecutor. Any other executor, or one whose
        // dispatcher is null, gets a new ExecutorCoroutineDispatcherImpl.
        DispatcherExecutor dispatcherExecutor = executor instanceof DispatcherExecutor ? (DispatcherExecutor) executor : null;
        CoroutineDispatcher dispatcher;
        return (dispatcherExecutor == null || (dispatcher = dispatcherExecutor.dispatcher) == null) ? new ExecutorCoroutineDispatcherImpl(executor) : dispatcher;
    }
}
