/*
 * Coordinates feature experiments between a local store, a remote source and analytics.
 * fetchFromServer fetches only when the local data is stale and routes the HTTP response through
 * handleResponse; otherwise it loads from storage or completes at once. Outcomes reach the
 * CompletionListener through notifySuccess or notifyError. These post to a handler bound to the
 * caller's Looper when one exists and call the listener directly otherwise. getFeatureValue reads
 * a feature from local storage and records an analytics event each time one is found.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExperimentManager implements ExperimentApi
{
    public final FeatureStoreContract localDataSource;
    public final RemoteExperimentDataSource remoteDataSource;
    public final ResponseParser<List<Feature>> experimentParser;
    public final AnalyticsServices analyticsServices;
    public final String tag;
    /**
     * Message code for success; failures use code 0, and ExperimentCallbackHandler tells the two
     * apart.
     */
    public final int successWhat;
    
    public ExperimentManager(final FeatureStoreContract localDataSource, final RemoteExperimentDataSource remoteDataSource, final ResponseParser<List<Feature>> experimentParser, final AnalyticsServices analyticsServices) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
        this.experimentParser = experimentParser;
        this.analyticsServices = analyticsServices;
        this.tag = ExperimentManager.class.getName();
        this.successWhat = 1;
    }

    /**
     * A 200 status hands the body to experimentParser along with the current time and shouldLoad.
     * Storage and success handling are then left to ExperimentParseCallback.
     */
    public final void handleResponse(final int statusCode, final String response, final Handler handler, final boolean shouldLoad, final CompletionListener listener) {
        if (statusCode == 200) {
            final long currentTimeMillis = System.currentTimeMillis();
            this.experimentParser.parse(response, (ParseCallback<List<Feature>>) (ParseCallback) new ExperimentParseCallback(this, shouldLoad, currentTimeMillis, handler, listener));
        }
        else {
            // Any other status carries an error body.
            new ServerErrorParser().parse(response, new ParseCallback() {
                @Override
                public final void onFailure(final Throwable error) {
                    ExperimentManager.notifyError(ExperimentManager.this, handler, listener, error);
                }

                @Override
                public final void onSuccess(final Object result) {
                    // The error parser's success result is itself the server error, so both
                    // branches report a failure.
                    ExperimentManager.notifyError(ExperimentManager.this, handler, listener, (Throwable) result);
                }
            });
        }
    }
    
    /**
     * With no handler, the listener is called on the current thread. With a handler, the error
     * travels as msg.obj under code 0.
     */
    public static final void notifyError(final ExperimentManager manager, final Handler handler, final CompletionListener listener, final Throwable obj) {
        Message obtainMessage;
        if (handler == null) {
            obtainMessage = null;
        }
        else {
            obtainMessage = handler.obtainMessage(0, (Object)obj);
        }
        if (obtainMessage == null) {
            listener.onComplete(false, obj);
        }
        else {
            obtainMessage.sendToTarget();
        }
    }
    
    /**
     * Mirrors notifyError, sending successWhat with no payload.
     */
    public static final void notifySuccess(final ExperimentManager manager, final Handler handler, final CompletionListener listener) {
        Message message;
        if (handler == null) {
            message = null;
        }
        else {
            message = handler.obtainMessage(manager.successWhat);
        }
        if (message == null) {
            listener.onComplete(true, null);
        }
        else {
            message.sendToTarget();
        }
    }
    
    @Override
    public final String getFeatureValue(final String featureKey) {
        try {
            // Features are used if already loaded; otherwise a local config load is attempted. If
            // both fail, the result is null.
            if (this.localDataSource.hasFeatures() || this.localDataSource.loadLocalConfig()) {
                final Feature experiment = this.localDataSource.getFeature(featureKey, null);
                if (experiment != null) {
                    final Map<String, Object> kpiData = new HashMap<>();
                    kpiData.put("acc", 1664);
                    kpiData.put("aid", 1);
                    // Each lookup logs the feature's campaign, pattern, experiment and version
                    // details under "cp", with numeric fields converted to strings.
                    final JSONObject params = new JSONObject().put("identifier", (Object)featureKey).put("phxcampaign", (Object)String.valueOf(experiment.campaignId)).put("phxpattern", (Object)String.valueOf(experiment.pattern)).put("abTestValue", (Object)experiment.abTestValue).put("phxexperiment", (Object)experiment.experiment).put("phxversion", (Object)"3.1.0").put("phxbanditpattern", (Object)String.valueOf(experiment.patternId));
                    kpiData.put("cp", params);
                    this.analyticsServices.trackEvent("async", kpiData);
                    return experiment.value;
                }
            }
            return null;
        }
        catch (final Throwable t) {
            // A JSONException from the puts, or any other throwable, is rethrown unchecked without
            // wrapping.
            throw sneakyThrow(t);
        }
    }
    
    @Override
    public final void sendKpi(final String eventType, final Map<String, Object> kpiData) throws JSONException {
        // The HashMap copy is shallow, so a JSONObject under "cp" is shared with the caller's map
        // and gets phxversion added in place.
        final Map<String, Object> eventData = new HashMap<>(kpiData);
        Label_0111: {
            if (kpiData.containsKey("cp")) {
                final Object value = kpiData.get("cp");
                // A "cp" value that is not a JSONObject is forwarded unchanged, without
                // phxversion.
                if (!(value instanceof JSONObject)) {
                    break Label_0111;
                }
                ((JSONObject)value).put("phxversion", (Object)"3.1.0");
            }
            else {
                final JSONObject value2 = new JSONObject().put("phxversion", (Object)"3.1.0");
                eventData.put("cp", (Object)value2);
            }
        }
        this.analyticsServices.trackEvent(eventType, eventData);
    }
    
    @Override
    public final void fetchFromServer(final String id, final String key, final int interval, final boolean shouldLoad, final CompletionListener listener) {
        // Fresh local data skips the network; shouldLoad then decides between loading from storage
        // and immediate success.
        if (this.localDataSource.isStale(interval)) {
            // The handler is created here, on the calling thread, so remote callbacks that arrive
            // on other threads are posted back to it.
            final Handler createHandler = this.createHandler(listener);
            this.remoteDataSource.fetch(id, key, new ResponseListener() {
                @Override
                public final void onFailure(final Throwable t) {
                    ExperimentManager.notifyError(ExperimentManager.this, createHandler, listener, t);
                }
                
                @Override
                public final void onResponse(final int statusCode, final String response) {
                    ExperimentManager.this.handleResponse(statusCode, response, createHandler, shouldLoad, listener);
                }
            });
        }
        else if (shouldLoad) {
            this.loadFromStorage(listener);
        }
        else {
            listener.onComplete(true, null);
        }
    }
    
    /**
     * The storage status ordinal picks the action: 0 clears storage and reports an error, 1 loads
     * stored data, 2 loads defaults. Any other ordinal never completes the listener. Reordering
     * ConfigStatus constants changes this mapping.
     */
    public final void loadFromStorage(final CompletionListener listener) {
        // Captured before the asynchronous fetch, for the same reason as in fetchFromServer.
        final Handler createHandler = this.createHandler(listener);
        this.localDataSource.fetchLatest(new FetchCallback() {
            @Override
            public final void onStatus(final ConfigStatus status) {
                Objects.toString(status);
                final int ordinal = status.ordinal();
                if (ordinal == 0) {
                    ExperimentManager.this.localDataSource.clear();
                    ExperimentManager.notifyError(ExperimentManager.this, createHandler, listener,
                            new Throwable("This operation could not be performed due to the unavailability of experiments/features data in the internal storage of app. Please try this after calling fetchExperiments() API."));
                }
                else if (ordinal == 1) {
                    // Stored features are refreshed, and StoredDataLoadCallback reports the result
                    // through the handler captured above.
                    ExperimentManager.this.localDataSource.refreshFeatures(new StoredDataLoadCallback(ExperimentManager.this, createHandler, listener), null);
                }
                else if (ordinal == 2) {
                    ExperimentManager.this.localDataSource.readConfig(new DefaultDataLoadCallback(ExperimentManager.this, createHandler, listener));
                }
            }
        });
    }

    // Results are posted back to the calling thread when it has a looper.
    public final Handler createHandler(final CompletionListener listener) {
        final Looper looper = Looper.myLooper();
        // Returns null when there is no looper, which makes notifySuccess and notifyError call the
        // listener directly.
        return looper != null ? new ExperimentCallbackHandler(looper, this, listener) : null;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
