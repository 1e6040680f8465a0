package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorsKt {
    public static final TaskDispatcher asCoroutineContext(Executor executor) {
        // Reuses the dispatcher behind a DispatcherExecutor. Any other executor, or one whose
        // dispatcher is null, gets a new ExecutorDispatcher.
        DispatcherExecutor dispatcherExecutor = executor instanceof DispatcherExecutor ? (DispatcherExecutor) executor : null;
        TaskDispatcher dispatcher;
        return (dispatcherExecutor == null || (dispatcher = dispatcherExecutor.dispatcher) == null) ? new ExecutorDispatcher(executor) : dispatcher;
    }
}
