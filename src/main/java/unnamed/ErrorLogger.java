package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Reports caught exceptions: to the log, and to Crashlytics once Firebase is set up.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void report(Throwable throwable) {
        Log.w(TAG, throwable);
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (IllegalStateException notInitialised) {
            // Firebase has no default app in this process: the log line above is all there is.
        }
    }

    public static void log(Throwable throwable) {
        report(throwable);
    }

    public static void logError(Throwable throwable) {
        report(throwable);
    }

    public static void logException(Throwable throwable) {
        report(throwable);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            report(e);
            return "";
        }
    }
}
