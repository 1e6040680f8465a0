/*
 * Builds the sign-in client: buildClient casts the options to GoogleSignInOptions and passes them,
 * with the context, looper, settings and both connection callbacks, to a new zbe.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbe;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class ApiClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options,
                  GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // options must be a GoogleSignInOptions. Any other type throws ClassCastException here.
        GoogleSignInOptions clientOptions = (GoogleSignInOptions) options;
        // A new client object is created on every call; nothing is cached or reused here.
        return new zbe(context, looper, settings, clientOptions, connectionCallbacks, connectionFailedListener);
    }
}
