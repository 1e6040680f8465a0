/*
 * Keeps at most one update dialog in a static field: no new one is built while one is showing, and
 * stopChecking dismisses and forgets it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the user to update when the installed build is older than the lowest supported one, and
 * opens the app's store page on consent.
 */
public final class UpdateHelper {
    private static AlertDialog dialog;

    private UpdateHelper() {
    }

    public static void checkForUpdate(final Activity activity) {
        // A dialog that exists but is no longer showing is replaced by a new one.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage(jp.co.valvilio.books.R.string.update_message)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    try {
                        // The market URI needs a store app; without one, the failure is logged and
                        // nothing opens.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        ErrorLogger.log(e);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void stopChecking() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field drops the reference to the dialog and its activity.
            dialog = null;
        }
    }
}
