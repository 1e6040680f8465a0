package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the old support-library FragmentActivity, which is not served here: Glide 3 names it
 * in its with(...) overloads. No activity of the app extends it.
 */
public class FragmentActivity extends Activity {
}
