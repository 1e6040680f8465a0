package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class GoogleApiCaller {
    /**
     * Builds an ApiCallTask for this caller and gso, and returns the PendingResult from gso.execute.
     */
    public final PendingResult execute(GoogleApiClient gso) {
        return gso.execute(new ApiCallTask(this, gso));
    }
}
