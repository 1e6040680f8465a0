package unnamed;

import android.content.Context;
import android.os.Looper;

final class ApiClientFactory extends com.google.android.gms.common.api.a.a_2 {
    @Override
    public final com.google.android.gms.common.api.a.f d(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions,
            com.google.android.gms.common.api.c.b connectionCallbacks, com.google.android.gms.common.api.c.c_2 failedListener) {
        // apiOptions must be a ServiceOptions. Any other non-null object fails here with
        // ClassCastException.
        ServiceOptions options = (ServiceOptions)apiOptions;
        int versionCode = Constants.VERSION_CODE;
        throw null;
    }
}
