package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the screen that started last, the one in front.
 */
public final class ActivityTracker {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static void onStart(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
