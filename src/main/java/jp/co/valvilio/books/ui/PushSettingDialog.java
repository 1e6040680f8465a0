/*
 * Builds the dialog around a switch whose starting state comes from BookDataHelper. Each flip
 * saves the new value and starts applyRegistration at once, so the OK button only closes the
 * dialog. applyRegistration fetches an access token first and only then calls PushManager, logging
 * a failure of either step. An activity given through setParentActivity takes precedence over the
 * fragment's own for preferences, the dialog builder and the dismiss callback.
 */
package jp.co.valvilio.books.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valvilio.tech.mobile.push.PushManager;

import jp.co.valvilio.books.R;

import unnamed.AccessTokenFetcher;
import unnamed.BookDataHelper;
import unnamed.Logger;

/**
 * Push notification on/off setting. The choice is stored with
 * {@link BookDataHelper#setShouldRegisterPush} and the device is registered or unregistered with
 * the push SDK under the member's access token. The host hears of the dismissal through
 * {@link PushSettingListener}.
 */
public class PushSettingDialog extends DialogFragment {
    private static final String TAG = "PushSettingDialog";

    public interface PushSettingListener {
        void onDismissed(DialogInterface dialog);
    }

    private Activity parentActivity;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PushSettingDialog setParentActivity(Activity parentActivity) {
        this.parentActivity = parentActivity;
        return this;
    }

    private Activity host() {
        return parentActivity != null ? parentActivity : requireActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_push_setting, null);
        CompoundButton toggle = view.findViewById(R.id.push_switch);
        // The switch is set before its listener is attached, so the starting state does not
        // trigger a save or a registration.
        toggle.setChecked(BookDataHelper.shouldRegisterPush(host()));
        toggle.setOnCheckedChangeListener((button, checked) -> applySetting(checked));
        // A null positive listener only closes the dialog; the setting was already applied when
        // the switch changed.
        return new AlertDialog.Builder(host())
                .setTitle(R.string.push_setting_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    private void applySetting(final boolean register) {
        final Activity activity = host();
        BookDataHelper.setShouldRegisterPush(activity, register);
        applyRegistration(activity, register);
    }

    /** Registers or unregisters the device with the push SDK under the member's access token. */
    public static void applyRegistration(final Activity activity, final boolean register) {
        AccessTokenFetcher.fetch(activity, accessToken -> {
            if (register) {
                // The failure lambdas return kotlin.Unit because a Java lambda standing in for a
                // Kotlin Unit-returning function type must return it.
                PushManager.requireInstance().registerDevice(accessToken, null,
                        e -> { Logger.error(TAG, "Push registration failed.", e); return kotlin.Unit.INSTANCE; });
            } else {
                PushManager.requireInstance().unregisterDevice(accessToken, null,
                        e -> { Logger.error(TAG, "Push unregistration failed.", e); return kotlin.Unit.INSTANCE; });
            }
        }, e -> Logger.error(TAG, "Failed to request access token.", e));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity rather than host() here, so a detached fragment without a parent activity
        // gives null and no callback instead of an exception.
        Activity activity = parentActivity != null ? parentActivity : getActivity();
        if (activity instanceof PushSettingListener) {
            ((PushSettingListener) activity).onDismissed(dialog);
        }
    }
}
