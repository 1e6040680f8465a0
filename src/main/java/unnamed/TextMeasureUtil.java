package unnamed;

import android.text.TextPaint;

/** Text measuring rules of Compose ui-text's LayoutIntrinsics. */
final class TextMeasureUtil {
    private TextMeasureUtil() {
    }

    /** A non-empty width gets half a pixel more when the paint spaces its letters. */
    static boolean shouldPadWidth(float width, CharSequence text, TextPaint paint) {
        return width != 0.0F && paint.getLetterSpacing() != 0.0F;
    }

    /** The recommended spacing between lines of the paint's font. */
    static float measureSpacing(CharSequence text, TextPaint paint) {
        return paint.getFontSpacing();
    }
}
