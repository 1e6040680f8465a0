package unnamed;

import android.os.Handler;

import java.util.List;

/**
 * Stores the features of a fetch: with shouldLoad they go to Config and memory at once, otherwise
 * to LatestConfig for the next load. The fetch time is kept for isStale.
 */
public final class ExperimentParseCallback implements ParseCallback<List<Feature>> {

    public final ExperimentManager manager;
    public final boolean shouldLoad;
    public final long fetchTime;
    public final Handler handler;
    public final CompletionListener listener;

    public ExperimentParseCallback(ExperimentManager manager, boolean shouldLoad, long fetchTime, Handler handler,
                                   CompletionListener listener) {
        this.manager = manager;
        this.shouldLoad = shouldLoad;
        this.fetchTime = fetchTime;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<Feature> features) {
        manager.localDataSource.setTimestamp(fetchTime);
        manager.localDataSource.persistFeatures(shouldLoad, features, new StoredDataLoadCallback(manager, handler, listener), null);
    }

    @Override
    public void onFailure(Throwable error) {
        ExperimentManager.notifyError(manager, handler, listener, error);
    }
}
