/*
 * Relays a login result to the login screen through a weak reference, so a pending request does
 * not keep a finished screen alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

import jp.co.valvilio.sdtd.user.ui.BaseLoginActivity;

/**
 * Forwards a login outcome to the login screen, if it is still there.
 */
public final class ActivityCallback implements LogoutHelper.Callback<Void> {
    private final WeakReference<BaseLoginActivity> activityRef;

    public ActivityCallback(BaseLoginActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onSuccess(Void result) {
        // Once the activity has been collected the result is dropped without notice; the same
        // holds for failures.
        final BaseLoginActivity activity = activityRef.get();
        if (activity != null) {
            activity.onSuccess(result);
        }
    }

    @Override
    public void onFailure(Exception e) {
        final BaseLoginActivity activity = activityRef.get();
        if (activity != null) {
            activity.onError(e);
        }
    }
}
