/*
 * Static Android helpers that read the app's own ApplicationInfo, hide the soft keyboard, show a
 * one-button error alert, and report whether autofill and Google Play services are available.
 * Autofill checks go through one AutofillChecker instance that is created when the class loads.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

public final class AndroidUtils {
  /**
   * This is always the API 26 implementation, and it calls AutofillManager, a class that exists
   * only from Android O, so isAutofillEnabled needs an O or later device.
   */
  private static final AutofillChecker autofillChecker = new AutofillApi26Checker();

  public static ApplicationInfo getCurrentApplicationInfo(Context context, int flags) throws PackageManager.NameNotFoundException {
    Context appContext = context.getApplicationContext();

    return context.getPackageManager()
        .getApplicationInfo(appContext.getPackageName(), flags);
  }

  /**
   * Each view's own window token is passed. Nothing happens when the input method manager is
   * unavailable or when no views are given.
   */
  public static void hideKeyboard(Context context, View... views) {
    InputMethodManager imm =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

    if (imm != null) {
      for (View view : views) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }

  public static void showErrorDialog(Context context, CharSequence message) {
    AlertDialog dialog = new AlertDialog.Builder(context)
        .setTitle(ResourceIds.user__error_title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .create();

    // The text colour is set after show, once the dialog's positive button exists.
    dialog.show();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
  }

  public static boolean isAutofillEnabled(Context context) {
    return autofillChecker.isEnabled(context);
  }

  public static boolean isGooglePlayServicesAvailable(Context context) {
    // Any status other than SUCCESS counts as unavailable, including states where an update is
    // required.
    return com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == com.google.android.gms.common.ConnectionResult.SUCCESS;
  }

  public static void showErrorDialogFromResource(Context context, int resId) {
    showErrorDialog(context, context.getText(resId));
  }

  private interface AutofillChecker {
    boolean isEnabled(Context context);
  }

  @TargetApi(Build.VERSION_CODES.O)
  private static class AutofillApi26Checker implements AutofillChecker {
    @Override public boolean isEnabled(Context context) {
      AutofillManager afm = context.getSystemService(AutofillManager.class);

      // A missing AutofillManager service is reported as disabled, not as an error.
      return afm != null && afm.isEnabled();
    }
  }
}
