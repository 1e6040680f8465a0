package unnamed;

import android.content.Context;
import android.os.Looper;

final class GmsClientBuilder extends com.google.android.gms.common.api.a.a_2 {
	@Override
	public final com.google.android.gms.common.api.a.f c(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectedCallbacks, ConnectionFailedListener failedCallbacks) {
		// The options argument is not passed on. Every client is built only from the context,
		// looper, settings and callbacks.
		return new GmsClient(context, looper, clientSettings, connectedCallbacks, failedCallbacks);
	}
}
