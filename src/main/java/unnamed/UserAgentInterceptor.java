/*
 * Shared interceptor that copies each request, sets User-Agent from UserAgentProvider using the
 * context from ReActiveAndroid.getContext(), and leaves the cache headers alone.
 */
package unnamed;

import android.content.Context;

import com.reactiveandroid.ReActiveAndroid;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/* Adds the User-Agent header to each request. */
final class UserAgentInterceptor implements Interceptor {
	public static final UserAgentInterceptor INSTANCE = new UserAgentInterceptor();

	@Override
	public final Response intercept(Interceptor.Chain chain) throws IOException {
		Intrinsics.checkNotNullParameter(chain, "chain");
		Request.Builder requestBuilder = chain.request().newBuilder();
		Context context = ReActiveAndroid.getContext();
		Intrinsics.checkNotNullExpressionValue(context, "getContext()");
		// header() overwrites any User-Agent already on the request, so one set by the caller is
		// replaced.
		return chain.proceed(requestBuilder.header("User-Agent", UserAgentProvider.getUserAgent(context)).build());
	}
}
