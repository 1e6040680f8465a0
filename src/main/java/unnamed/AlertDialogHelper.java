/*
 * Shows message and error dialogs as MessageDialog fragments. Every named variant ends in show,
 * which always uses the single-button JUST_POSITIVE style, so the variants differ only in their
 * names and arguments. getErrorMessage turns a failure into display text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;

import java.io.IOException;

import jp.co.valvilio.books.ui.MessageDialog;

/**
 * Message and error dialogs (MessageDialog) under the names the screens call. A null fragment
 * manager or activity shows nothing.
 */
public final class AlertDialogHelper {
    private AlertDialogHelper() {
    }

    public static void show(String title, String message, FragmentManager fm, String tag) {
        show(title, message, fm, tag, null);
    }

    public static void show(String title, String message, FragmentManager fm, String tag,
                            MessageDialog.DismissListener listener) {
        // Showing a dialog fragment after the state is saved would throw, so the dialog is skipped
        // instead.
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        // The tag is the fragment tag, so the caller can find or dismiss the dialog later.
        MessageDialog.newInstance(title, message, MessageDialog.DialogStyle.JUST_POSITIVE, listener).show(fm, tag);
    }

    public static void showMessageDialog(String title, String message, FragmentManager fm, String tag,
                                         MessageDialog.DismissListener listener) {
        show(title, message, fm, tag, listener);
    }

    public static void showErrorDialog(String title, String message, FragmentManager fm, String tag,
                                       MessageDialog.DismissListener listener) {
        show(title, message, fm, tag, listener);
    }

    public static void showAlertDialog(String title, String message, FragmentManager fm, String tag,
                                       MessageDialog.DismissListener listener) {
        show(title, message, fm, tag, listener);
    }

    public static void showError(String title, String message, FragmentManager fm, String tag) {
        show(title, message, fm, tag, null);
    }

    public static void showErrorDialog(String message, Activity activity) {
        showAlert(message, activity);
    }

    public static void showInfoDialog(String message, Activity activity) {
        showAlert(message, activity);
    }

    public static void showError(Throwable error, Activity activity) {
        showAlert(getErrorMessage(error, activity), activity);
    }

    /** A message with no title, e.g. the one-time cart message. */
    public static void showAlert(String message, Activity activity) {
        // Only a FragmentActivity has a support fragment manager; any other activity, or null,
        // shows nothing. Every dialog from here uses the tag "alert".
        if (activity instanceof FragmentActivity) {
            show(null, message, ((FragmentActivity) activity).getSupportFragmentManager(), "alert", null);
        }
    }

    /** The text to show for a failed request. */
    public static String getErrorMessage(Throwable error, Context context) {
        // With no context there are no resources, so the raw message is used: a null error gives
        // "", and an error with a null message gives "null".
        if (context == null) {
            return error == null ? "" : String.valueOf(error.getMessage());
        }
        // Connection failures and timeouts, including any IOException, share the no-connection
        // text.
        if (error instanceof NoConnectionError || error instanceof TimeoutError || error instanceof IOException) {
            return context.getString(jp.co.valvilio.books.R.string.user__error_no_connection);
        }
        // Other exceptions are mapped by LogoutHelper; an Error, or a null error with a context,
        // falls through to the generic text.
        if (error instanceof Exception) {
            return LogoutHelper.getErrorMessage(context, (Exception) error);
        }
        return context.getString(jp.co.valvilio.books.R.string.user__error_other);
    }
}
