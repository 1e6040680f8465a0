/*
 * Rebuilds each request with a User-Agent from UserAgentProvider and a one-day Cache-Control, then
 * passes it down the chain. The context comes from ReActiveAndroid.getContext(); if that returns
 * null, the not-null check throws before any request is sent.
 */
package unnamed;

import android.content.Context;

import com.reactiveandroid.ReActiveAndroid;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/* Adds the User-Agent header and a one-day cache control to each request. */
final class DayCacheInterceptor implements Interceptor {
	public static final DayCacheInterceptor INSTANCE = new DayCacheInterceptor();

	@Override
	public final Response intercept(Interceptor.Chain chain) throws IOException {
		Intrinsics.checkNotNullParameter(chain, "chain");
		Request.Builder requestBuilder = chain.request().newBuilder();
		Context context = ReActiveAndroid.getContext();
		Intrinsics.checkNotNullExpressionValue(context, "getContext()");
		// header() replaces any earlier User-Agent instead of adding a second, and a max-age of
		// one day lets a cache answer with a stored response up to 86400 seconds old.
		return chain.proceed(requestBuilder.header("User-Agent", UserAgentProvider.getUserAgent(context)).cacheControl(new CacheControl.Builder().maxAge(1, TimeUnit.DAYS).build()).build());
	}
}
