package unnamed;

import android.os.Handler;

/**
 * Completes loadFromStorage once the features of Config are loaded into memory.
 */
public final class DefaultDataLoadCallback extends StoredDataLoadCallback {

    public DefaultDataLoadCallback(ExperimentManager manager, Handler handler, CompletionListener listener) {
        super(manager, handler, listener);
    }
}
