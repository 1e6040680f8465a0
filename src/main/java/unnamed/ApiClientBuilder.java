package unnamed;

import android.content.Context;
import android.os.Looper;

final class ApiClientBuilder extends com.google.android.gms.common.api.a.a_2 {
    @Override
    public final com.google.android.gms.common.api.a.f d(Context context, Looper looper, ClientSettings settings, Object options,
                  com.google.android.gms.common.api.c.b connectionCallbacks, com.google.android.gms.common.api.c.c_2 connectionFailedListener) {
        // options must be a ClientOptions. Any other type throws ClassCastException here.
        ClientOptions clientOptions = (ClientOptions) options;
        return new ApiClient(context, looper, settings, clientOptions, connectionCallbacks, connectionFailedListener);
    }
}
