package jp.co.valvilio.sdtd.deviceinformation.internal;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import unnamed.DeviceSetup;

/**
 * This content provider automatically capture the application instance and save it in order to
 * let library capable of fulfilling its needs without the needs of being initialized by the host.
 */
public final class ApplicationHolder extends ContentProvider {

    /** The unique application instance retrieved from the context */
    @SuppressLint("StaticFieldLeak")
    private static Application application;

    /**
     * The system creates the provider on its own, before Application.onCreate, which is what lets
     * the library start itself.
     */
    public ApplicationHolder() {
        super();
    }

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        if (context != null) {
            // The application context is stored so the static field never holds onto a
            // shorter-lived context.
            setApplication((Application) context.getApplicationContext());
        }

		// Runs even when the context is null; application may then still be null.
		DeviceInformation.initialize(application);
        InitTask.launch();

        // The return value tells the system whether the provider loaded.
        return true;
    }

    /**
     * Query application unique instance.
     *
     * @return The current application instance
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * Update the current application instance.
     *
     * @param app The current application instance
     */
    private static void setApplication(Application app) {
        ApplicationHolder.application = app;
    }

    /**
     * The data methods do nothing; the provider exists only for its startup hook.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Runs the device setup on a background thread at startup.
     */
    private static class InitTask extends AsyncTask<Void, Void, Void> {

        /**
         * Execute the task on thread pool.
         */
        static void launch() {
            // Runs on the shared pool so it does not wait behind other serial AsyncTasks.
            new InitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            DeviceSetup.init();
            return null;
        }
    }
}
