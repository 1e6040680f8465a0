/*
 * Builds the client for an Api registration: buildClient hands the context, looper, client
 * settings and both connection callbacks to a new zzd.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

final class GmsClientBuilder extends Api.AbstractClientBuilder {
	@Override
	public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectedCallbacks, OnConnectionFailedListener failedCallbacks) {
		// The options argument is not passed on, so options given to the Api never reach the
		// client built here.
		return new zzd(context, looper, clientSettings, connectedCallbacks, failedCallbacks);
	}
}
