package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;

import jp.co.valvilio.books.utils.TitledResourceSet;

/**
 * The first-run tutorial: whether it is still to be shown, and its pages from an array resource
 * (the title, then each page's text and image).
 */
public final class TutorialHelper {
    private static final String PREFS = "settings_file";
    private static final String KEY_SHOWN = "tutorial_shown";

    private TutorialHelper() {
    }

    /** True the first time only: the tutorial counts as shown from then on. */
    public static boolean shouldShow(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_SHOWN, false)) {
            return false;
        }
        prefs.edit().putBoolean(KEY_SHOWN, true).apply();
        return true;
    }

    public static TitledResourceSet layoutFor(Context context, int arrayRes) {
        TypedArray array = context.getResources().obtainTypedArray(arrayRes);
        try {
            int pages = (array.length() - 1) / 2;
            int[] texts = new int[pages];
            int[] images = new int[pages];
            for (int i = 0; i < pages; i++) {
                texts[i] = array.getResourceId(1 + 2 * i, 0);
                images[i] = array.getResourceId(2 + 2 * i, 0);
            }
            return new TitledResourceSet(array.getResourceId(0, 0), texts, images);
        } finally {
            array.recycle();
        }
    }
}
