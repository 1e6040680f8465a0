/*
 * A binder callback stub that hands each Status it receives straight to the result holder given at
 * construction.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.IStatusCallback;

final class StatusCallback extends IStatusCallback.Stub {
    private BaseImplementation.ResultHolder<Status> callback;

    /**
     * Every onResult call forwards to this holder; nothing here limits it to a single call.
     */
    StatusCallback(BaseImplementation.ResultHolder<Status> safeParcelableResultHolder) {
        callback = safeParcelableResultHolder;
    }

    @Override
    public final void onResult(Status status) {
        callback.setResult(status);
    }
}
