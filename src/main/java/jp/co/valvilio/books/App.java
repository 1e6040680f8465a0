/*
 * Application startup. onCreate reads two secret keys from manifest meta-data and creates one
 * started Volley RequestQueue. It then sets up crash reporting, the books API, the login
 * providers, the local database with its 13-to-14 migration, storage, tracking, image loading and
 * the user agent, and forces the light theme. The order matters because the auth, tracking and
 * image-loader setups read the secret fields and the queue when they are called, so both must be
 * filled first. getInstance() and getRequestQueue() expose the app and its queue once onCreate has
 * run.
 */
package jp.co.valvilio.books;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.ResponseDelivery;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.volley.VolleyUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orhanobut.hawk.Hawk;
import com.reactiveandroid.ReActiveAndroid;
import com.reactiveandroid.ReActiveConfig;
import com.reactiveandroid.internal.database.DatabaseConfig;
import com.reactiveandroid.internal.database.migration.Migration;
import com.reactiveandroid.internal.utils.AssetsSqlMigration;

import java.io.InputStream;

import jp.co.valvilio.books.api.BookConfig;
import jp.co.valvilio.books.api.utils.NetworkUtils;
import jp.co.valvilio.books.utils.RatTrackerHelper;
import jp.co.valvilio.sdtd.user.auth.AuthProviderRAE;

import unnamed.AccessTokenFetcher;
import unnamed.AppDatabase;
import unnamed.CallbackDelivery;
import unnamed.ErrorLogger;
import unnamed.HttpClientConfig;
import unnamed.LoginManager;
import unnamed.Logger;
import unnamed.RzConfig;
import unnamed.UserAgentProvider;

public class App extends InjectableApplication {

    private static final String TAG = App.class.getSimpleName();

    /**
     * Both key fields are filled from manifest meta-data in onCreate; Bundle.getString leaves a
     * field null when its key is absent.
     */
    private String booksSecretKey = "";

    private String raeTokenClientSecret = "";

    /**
     * Created once in onCreate and shared by the login manager, the access-token fetcher and
     * Glide.
     */
    private RequestQueue requestQueue;

    /**
     * Assigned as the first step of onCreate, so getInstance() returns null only before that
     * point.
     */
    private static App instance;

    /**
     * Reads the queue through getRequestQueue(), so this must run after createRequestQueue() or
     * the fetcher receives null.
     */
    private void initTracking() {
        AccessTokenFetcher.init(
                "YOUR_RAE_CLIENT_ID",
                raeTokenClientSecret,
                false,
                getRequestQueue());
    }

    private void initImageLoader() {
        // Routes Glide's URL loads through the shared Volley queue, so they use its cache and its
        // four network threads.
        Glide.get(this)
                .register(GlideUrl.class, InputStream.class, new VolleyUrlLoader.Factory(requestQueue));
    }

    private void initRaeAuth() {
        // Registers four providers under string keys; the two books configs carry the same
        // credentials and differ only in that books_no_cache turns caching off.
        LoginManager.builder(this)
                .setDebug(false)
                .addProvider("rae_token", AuthProviderRAE.builder()
                    .setClientCredentials("YOUR_RAE_CLIENT_ID", raeTokenClientSecret)
                    // List of permissions you require
                    .setScopesFromString("90days@Access,90days@Refresh,365days@Refresh,ichiba_itembookmark_read,ichiba_itembookmark_update,pnp_android_register,pnp_android_unregister,memberinfo_read_name,memberinfo_read_point,rakuten_ichibaItem_search")
                    .setExpiryEnabled(true)
                    .build())
                .addProvider("books", new HttpClientConfig.Builder()
                .setCredentials("YOUR_BOOKS_APPLICATION_ID", booksSecretKey)
                .build())
                .addProvider("books_no_cache", new HttpClientConfig.Builder()
                        .setCredentials("YOUR_BOOKS_APPLICATION_ID", booksSecretKey)
                        .setCacheEnabled(false)
                        .build())
                .addProvider("books_Rz", new RzConfig(null))
                .setRequestQueue(requestQueue)
                .build();
    }

    private RequestQueue createRequestQueue() {
        ResponseDelivery responseDelivery = NetworkUtils.getDefaultResponseDelivery();
        Cache cache = NetworkUtils.getDefaultCache(this);
        HurlStack httpStack = new HurlStack();
        CallbackDelivery delivery = new CallbackDelivery(responseDelivery);
        // Four network dispatcher threads; CallbackDelivery wraps the default delivery, so
        // responses reach callbacks through it.
        RequestQueue requestQueue = new RequestQueue(cache, new BasicNetwork(httpStack),4,delivery);
        // Started before returning, so requests added by the setup steps that follow are processed
        // at once.
        requestQueue.start();
        return requestQueue;
    }

    @Override
    public void onCreate() {
        // Runs InjectableApplication.onCreate, which injects the app through the dependency graph
        // before any setup below.
        super.onCreate();
        instance = this;

        try {
            ApplicationInfo applicationInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
            booksSecretKey = applicationInfo.metaData.getString("config.booksSecretKey");
            raeTokenClientSecret = applicationInfo.metaData.getString("config.raeTokenClientSecret");
        } catch (PackageManager.NameNotFoundException e) {
            // Startup continues after a failed lookup, and both key fields keep their initial
            // values.
            Logger.error(TAG, "PackageManager.NameNotFoundException", e);
            ErrorLogger.log(e);
        }

        Logger.info(TAG, "Release build - Enable Crashlytics");
        // Turned on at every launch; nothing here checks the build type.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Must come before initRaeAuth, initTracking and initImageLoader, because each of them
        // passes this queue on.
        requestQueue = createRequestQueue();
        // Initialisation of books api
        BookConfig.initialize("YOUR_RAE_CLIENT_ID", "YOUR_BOOKS_APPLICATION_ID", booksSecretKey);

        initRaeAuth();

        // When the stored database is at version 13, this upgrades it to 14 by running the SQL
        // script from assets.
        Migration migration = new Migration(13, 14) {

            @Override
            public void migrate(SQLiteDatabase sqLiteDatabase) {
                AssetsSqlMigration.executeSqlScript(sqLiteDatabase, "migrations/14.sql");
            }
        };

        DatabaseConfig appDbConfig = new DatabaseConfig.Builder(AppDatabase.class)
                .addMigrations(migration)
                .build();

        ReActiveAndroid.init(new ReActiveConfig.Builder(this)
                .addDatabaseConfigs(appDbConfig)
                .build());

        RatTrackerHelper.initAdvertisingId(this);
        // Initializing data storages
        Hawk.init(getApplicationContext()).build();
        // Initialisation of tracking
        initTracking();
        // Initialisation of image loader
        initImageLoader();
        // Initialisation of UA
        UserAgentProvider.init();
        // Set the Default night mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the ORM's database resources; Android does not call onTerminate on production
        // devices, so this cleanup cannot be relied on.
        ReActiveAndroid.destroy();
    }

    public static App getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
