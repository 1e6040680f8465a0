package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Passes each delivered Status straight to the holder given at construction.
 */
final class StatusCallback extends StatusCallbackStub {
    private ResultHolder<Status> callback;

    StatusCallback(ResultHolder<Status> safeParcelableResultHolder) {
        callback = safeParcelableResultHolder;
    }

    @Override
    public final void onStatus(Status status) {
        callback.setResult(status);
    }
}
