/*
 * Small static helpers for the login screens. startActivitySafely turns a missing intent handler
 * into a toast. buildApiClient returns a Google API client with the credentials API, or null
 * without Play services. createViewIntent wraps a URL in a view intent.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

import unnamed.AndroidUtils;
import unnamed.ResourceIds;

final class IntentHelper {

    static void startActivitySafely(final Context context,
            final Intent intent) {
        try {
            // If no activity can handle the intent, the exception is logged and a generic error
            // toast is shown, so it never reaches the caller.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(IntentHelper.class.getSimpleName(),
                    "Unable to launch intent: " + e.toString());
            Toast.makeText(context, context.getString(ResourceIds.user__error_other), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    static GoogleApiClient buildApiClient(FragmentActivity activity,
            final int connectionRequestCode) {
        if (!AndroidUtils.isGooglePlayServicesAvailable(activity)) {
            // SsoLoginActivity treats this null as Smart Lock being unavailable.
            return null;
        }

        return new GoogleApiClient.Builder(activity).enableAutoManage(activity, connectionRequestCode,
                null).addApi(Auth.CREDENTIALS_API).build();
    }

    static Intent createViewIntent(CharSequence uriString) {
        // A null URL gives a null intent, which the builders use to leave the matching extra out.
        if (uriString == null) {
            return null;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uriString.toString()));
    }

}
