/*
 * Forwards each outcome of a feature load to ExperimentManager's static success or error routine,
 * along with the manager, handler and listener given at construction.
 */
package unnamed;

import android.os.Handler;

/**
 * Completes loadFromStorage once the stored features are loaded into memory.
 */
public class StoredDataLoadCallback implements FeatureCallback {

    public final ExperimentManager manager;
    public final Handler handler;
    public final CompletionListener listener;

    public StoredDataLoadCallback(ExperimentManager manager, Handler handler, CompletionListener listener) {
        this.manager = manager;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String message) {
        // The message is not passed on; only the fact of success reaches the manager.
        ExperimentManager.notifySuccess(manager, handler, listener);
    }

    @Override
    public void onError(Throwable error) {
        ExperimentManager.notifyError(manager, handler, listener, error);
    }
}
