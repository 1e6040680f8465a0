/*
 * Base callback that routes a Play services result by its status. Successes go to onSuccess;
 * failures go to onFailure with only the status, after which a Releasable result is released.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.api.Status;

public abstract class ResultCallbackBase<R extends com.google.android.gms.common.api.Result> implements com.google.android.gms.common.api.ResultCallback<R> {
    @Override
    public final void onResult(R result) {
        Status status = result.getStatus();
        if(status.isSuccess()) {
            onSuccess(result);
        } else {
            this.onFailure(status);
            // Successful results are not released here. A RuntimeException from release is logged
            // as a warning and not rethrown.
            if(result instanceof com.google.android.gms.common.api.Releasable) {
                try {
                    ((com.google.android.gms.common.api.Releasable)result).release();
                } catch (RuntimeException e) {
                    String message = "Unable to release ".concat(String.valueOf(result));
                    Log.w("ResultCallbackBase", message, e);
                }
            }
        }
    }

    public abstract void onSuccess(R result);

    public abstract void onFailure(Status result);
}
