/*
 * Supplies the hook that Play services calls to build an API client: buildClient receives untyped
 * options, casts them, and reads the Play services library version code.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class ApiClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The options must be a ServiceOptions instance; any other type fails here with
        // ClassCastException.
        ServiceOptions options = (ServiceOptions)apiOptions;
        int versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        throw null;
    }
}
