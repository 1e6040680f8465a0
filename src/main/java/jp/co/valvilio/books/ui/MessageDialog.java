package jp.co.valvilio.books.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

/**
 * Shows a simple alert dialog with positive and negative buttons.
 */
public class MessageDialog extends DialogFragment {

    private MessageDialog.PositiveListener positiveListener;
    private MessageDialog.NegativeListener negativeListener;
    private MessageDialog.DismissListener dismissListener;

    /**
     * Called when the dialog is dismissed.
     */
    public interface DismissListener {
        void onDismissed();
    }
    
    /**
     * Positive button click interface for dialogs.
     */
    public interface PositiveListener {
        void onPositive();
    }

    /**
     * Negative button click interface for dialogs.
     */
    public interface NegativeListener {
        void onNegative();
    }

    /**
     * OK button would always shown. However, Cancel button could be shown if this parameter is passed.
     */
    public enum DialogStyle {
        JUST_POSITIVE(0),
        POSITIVE_AND_NEGATIVE(1);
        private int type;

        private DialogStyle(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Creates an instance.
     * @param title title of dialog box. May be empty, in which case no title is shown
     * @param message message of dialog box
     * @param style DialogStyle.JUST_POSITIVE: OK button is displayed but no listener is needed
     *              DialogStyle.POSITIVE_AND_NEGATIVE: OK and Cancel buttons displayed, with listeners. If
     *                  the listeners are not set, pressing either button simply closes the dialog.
     * @param listener Dismiss listener. Called on dismissal
     * @return A new dialog instance.
     */
    public static MessageDialog newInstance(String title, String message, DialogStyle style, DismissListener listener) {
        MessageDialog dialog = new MessageDialog();
        dialog.setDismissListener(listener);
        // Values go into the argument bundle, so the framework can recreate the dialog from them.
        // The listeners are plain fields and are not kept when the dialog is recreated.
        dialog.setArguments(new Bundle());
        dialog.getArguments().putString("title", title);
        dialog.getArguments().putString("message", message);
        // The stored value is the style's type number, 0 or 1, which onCreateDialog compares
        // against POSITIVE_AND_NEGATIVE.
        dialog.getArguments().putInt("style", style.getType());

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstances) {
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        int styleType = getArguments().getInt("style");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);

        // A null or empty title leaves the dialog without a title area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (DialogStyle.POSITIVE_AND_NEGATIVE.getType() == styleType) {
            builder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A listener is optional: without one, the button only closes the
                            // dialog.
                            if (positiveListener != null) {
                                positiveListener.onPositive();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (negativeListener != null) {
                                negativeListener.onNegative();
                            }
                        }
                    });
    } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before the framework dismissal, on every close path, including button
        // presses and cancelling with back or an outside touch.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        super.onDismiss(dialog);
    }

    /**
     * Creates an instance.
     * This version has no Cancel button, no listeners and no Dismiss listener
     * @param title title of dialog box. May be empty, in which case no title is shown
     * @param message message of dialog box
     * @return A new dialog instance.
     */
    public static MessageDialog newSimpleInstance(String title, String message) {
        // JUST_POSITIVE stores type 0, so only an OK button that has no callback is shown.
        return newInstance(title, message, DialogStyle.JUST_POSITIVE, null);
    }

    @Override
    public int getTheme() {
        return android.R.style.Theme_Holo_Light_Dialog_NoActionBar;
    }
    
    /**
     * Sets a {@link DismissListener}.
     *
     * @param listener The {@link DismissListener}.
     */
    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Sets a {@link NegativeListener}. Used when the DialogStyle.POSITIVE_AND_NEGATIVE style
     * is selected when dialog is created.
     *
     * @param listener the {@link jp.co.valvilio.books.ui.MessageDialog.NegativeListener NegativeListener}.
     */
    public void setNegativeListener(NegativeListener listener) {
        // This has an effect only with POSITIVE_AND_NEGATIVE. Otherwise no Cancel button exists,
        // and this listener is never called.
        this.negativeListener = listener;
    }
    /**
     * Sets a {@link PositiveListener}. Used when the DialogStyle.POSITIVE_AND_NEGATIVE style
     * is selected when dialog is created.
     *
     * @param listener the {@link jp.co.valvilio.books.ui.MessageDialog.PositiveListener PositiveListener}.
     */
    public void setPositiveListener(PositiveListener listener){
        // This is only called with POSITIVE_AND_NEGATIVE. In the one-button style, OK has no click
        // listener.
        this.positiveListener = listener;
    }
}
