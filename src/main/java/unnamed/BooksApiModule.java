/*
 * Singleton factory that wires the network stack in three layers: an interceptor, an OkHttpClient
 * built around it, then a Retrofit over that client, from which each service interface is created.
 * The interceptors add a User-Agent header, optionally with a one-hour or one-day Cache-Control
 * max-age. The cached clients keep responses in an api_cache directory under the app cache dir.
 * Every Retrofit uses the same base URL and differs only in its converter, Gson for JSON or the
 * XML converter for notices and campaigns. Each factory call builds a new object, so callers
 * decide what to share.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import jp.co.valvilio.books.api.io.BooksCampaignService;
import jp.co.valvilio.books.api.io.BooksGenreContentsService;
import jp.co.valvilio.books.api.io.BooksNoticeService;
import jp.co.valvilio.books.api.io.BooksNotifierService;
import jp.co.valvilio.books.api.io.BooksRankingContentsService;
import jp.co.valvilio.books.api.io.BrowsingHistoryService;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class BooksApiModule {

	public static final int MAX_CONNECTIONS = 8;
	public static final BooksApiModule INSTANCE = new BooksApiModule();
	private static final TrustManager[] TRUST_ALL_CERTS = {new X509TrustManager() {
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}};

	/**
	 * Returns a shared singleton; it holds no field besides INSTANCE, so every client given it
	 * uses the same instance with no per-client state.
	 */
	public final Interceptor createDayCacheInterceptor() {
		return DayCacheInterceptor.INSTANCE;
	}

	public final Interceptor createUserAgentInterceptor() {
		return UserAgentInterceptor.INSTANCE;
	}

	/**
	 * Private so that INSTANCE stays the only instance.
	 */
	private BooksApiModule() {
	}

	/**
	 * Builds a client with no disk cache; the interceptor is added as an application interceptor,
	 * so it runs once per call before OkHttp's own handling.
	 */
	public final OkHttpClient createUncachedClient(Interceptor interceptor) {
		Intrinsics.checkNotNullParameter(interceptor, "interceptor");
		return new OkHttpClient.Builder()
				.addInterceptor(interceptor)
				.build();
	}

	/**
	 * 50 * 1048576 bytes is 50 MiB; past that size OkHttp evicts the least recently used entries.
	 */
	public final OkHttpClient createCachedClient(Context context, Interceptor interceptor) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(interceptor, "interceptor");
		return new OkHttpClient.Builder()
				.addInterceptor(interceptor)
				.cache(new Cache(new File(context.getCacheDir(), "api_cache"), 50 * 1048576))
				.build();
	}

	/**
	 * Same settings as createCachedClient, including the same api_cache directory.
	 */
	public final OkHttpClient createCachedHttpClient(Context context, Interceptor interceptor) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(interceptor, "interceptor");
		return new OkHttpClient.Builder()
				.addInterceptor(interceptor)
				.cache(new Cache(new File(context.getCacheDir(), "api_cache"), 50 * 1048576))
				.build();
	}

	/**
	 * Gson converts JSON bodies; the base URL ends in a slash, which Retrofit requires so that
	 * relative endpoint paths resolve beneath it.
	 */
	public final Retrofit createRetrofit(OkHttpClient okHttpClient) {
		Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://store.example/")
				.addConverterFactory(GsonConverterFactory.create())
				.client(okHttpClient)
				.build();
		// The message is used only if build() returned null, in which case a NullPointerException
		// naming that expression is thrown.
		Intrinsics.checkNotNullExpressionValue(retrofit, "Builder()\n              \u2026                 .build()");
		return retrofit;
	}

	/**
	 * Same base URL, converter and client as createRetrofit; each call still yields a separate
	 * Retrofit.
	 */
	public final Retrofit createRetrofitDefault(OkHttpClient okHttpClient) {
		Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://store.example/")
				.addConverterFactory(GsonConverterFactory.create())
				.client(okHttpClient)
				.build();
		Intrinsics.checkNotNullExpressionValue(retrofit, "Builder()\n              \u2026                 .build()");
		return retrofit;
	}

	/**
	 * Uses the same base URL and client, but reads the XML of the notice and the campaigns instead
	 * of JSON.
	 */
	public final Retrofit createNoticeRetrofit(OkHttpClient okHttpClient) {
		Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://store.example/")
				.addConverterFactory(XmlConverterFactory.Companion.create())
				.client(okHttpClient)
				.build();
		Intrinsics.checkNotNullExpressionValue(retrofit, "Builder()\n              \u2026\n                .build()");
		return retrofit;
	}

	/**
	 * Built the same way as createNoticeRetrofit.
	 */
	public final Retrofit createCampaignRetrofit(OkHttpClient okHttpClient) {
		Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://store.example/")
				.addConverterFactory(XmlConverterFactory.Companion.create())
				.client(okHttpClient)
				.build();
		Intrinsics.checkNotNullExpressionValue(retrofit, "Builder()\n            .b\u2026ent)\n            .build()");
		return retrofit;
	}

	/**
	 * Also matches createRetrofit in base URL, Gson converter and client.
	 */
	public final Retrofit createRetrofitFallback(OkHttpClient okHttpClient) {
		Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://store.example/")
				.addConverterFactory(GsonConverterFactory.create())
				.client(okHttpClient)
				.build();
		Intrinsics.checkNotNullExpressionValue(retrofit, "Builder()\n              \u2026                 .build()");
		return retrofit;
	}

	/**
	 * Returns the shared interceptor that adds User-Agent plus a one-hour max-age.
	 */
	public final Interceptor createHourCacheInterceptor() {
		return HourCacheInterceptor.INSTANCE;
	}

	/**
	 * Each service factory asks the given Retrofit for a proxy of the interface.
	 */
	public final BooksCampaignService createCampaignService(Retrofit retrofit) {
		Intrinsics.checkNotNullParameter(retrofit, "retrofit");
		// retrofit.create throws IllegalArgumentException if the class is not an interface; each
		// method's annotations are parsed on its first call.
		BooksCampaignService service = retrofit.create(BooksCampaignService.class);
		Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(BooksCampaignService::class.java)");
		return service;
	}

	public final BooksGenreContentsService createGenreContentsService(Retrofit retrofit) {
		Intrinsics.checkNotNullParameter(retrofit, "retrofit");
		BooksGenreContentsService service = retrofit.create(BooksGenreContentsService.class);
		Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(BooksGen\u2026tentsService::class.java)");
		return service;
	}

	public final BooksRankingContentsService createRankingContentsService(Retrofit retrofit) {
		Intrinsics.checkNotNullParameter(retrofit, "retrofit");
		BooksRankingContentsService service = retrofit.create(BooksRankingContentsService.class);
		Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(BooksRan\u2026tentsService::class.java)");
		return service;
	}

	/**
	 * Uses whichever Retrofit is passed, so responses are decoded by that instance's converter,
	 * such as the XML one from createNoticeRetrofit.
	 */
	public final BooksNoticeService createNoticeService(Retrofit retrofit) {
		Intrinsics.checkNotNullParameter(retrofit, "retrofit");
		BooksNoticeService service = retrofit.create(BooksNoticeService.class);
		Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(BooksNoticeService::class.java)");
		return service;
	}

	public final BooksNotifierService createNotifierService(Retrofit retrofit) {
		Intrinsics.checkNotNullParameter(retrofit, "retrofit");
		BooksNotifierService service = retrofit.create(BooksNotifierService.class);
		Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(BooksNotifierService::class.java)");
		return service;
	}

	public final BrowsingHistoryService createBrowsingHistoryService(Retrofit retrofit) {
		Intrinsics.checkNotNullParameter(retrofit, "retrofit");
		BrowsingHistoryService service = retrofit.create(BrowsingHistoryService.class);
		Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(Browsing\u2026storyService::class.java)");
		return service;
	}
}
