package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

/**
 * Reports a result code and an optional PendingIntent as a StatusResult.
 */
abstract class PendingIntentResult extends BaseCallback {
    final ApiClient owner;
    public final int resultCode;
    public final Bundle extras;

    /**
     * {@inheritDoc}
     * Creates a StatusResult from the PendingIntent callback
     */
    @Override
    protected final void deliverCallback(Object notifyObj) {
        // A zero code reports status 8 only while isReady() is false; if ready, nothing is set.
        // Any other code updates the owner state and forwards the code with the extras'
        // PendingIntent.
        if (resultCode == 0) {
            if (!isReady()) {
                ApiClient.updateState(owner, 1, null);
                setResult(new StatusResult(8, null));
            }
        } else {
            ApiClient.updateState(owner, 1, null);
            PendingIntent pendingIntent =
                    (extras != null) ? (PendingIntent) extras.getParcelable("pendingIntent") : null;
            setResult(new StatusResult(resultCode, pendingIntent));
        }
    }

    /**
     * Creates a new instance of the PendingIntentResult class.
     */
    protected PendingIntentResult(ApiClient owner, int resultCode, Bundle extras) {
        super(owner, Boolean.TRUE);
        this.owner = owner;
        this.resultCode = resultCode;
        this.extras = extras;
    }

    /**
     * A failed delivery is deliberately ignored.
     */
    @Override
    protected final void onDeliveryFailed() {
    }

    protected abstract void setResult(StatusResult result);

    protected abstract boolean isReady();
}
