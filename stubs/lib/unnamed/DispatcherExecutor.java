// Stand-in for kotlinx.coroutines' own executor view of a dispatcher (package-private there): runs
// each task by dispatching it on the dispatcher.
package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

final class DispatcherExecutor implements Executor {
    final CoroutineDispatcher dispatcher;

    DispatcherExecutor(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute(Runnable block) {
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, block);
    }
}
