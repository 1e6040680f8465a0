package unnamed;

public final class GoogleApiCaller {
    /**
     * Builds an ApiCallTask for this caller and gso, and returns the PendingCall from gso.j.
     */
    public final PendingCall execute(com.google.android.gms.common.api.c gso) {
        return gso.j(new ApiCallTask(this, gso));
    }
}
