package unnamed;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Span helpers for formatted texts. */
public final class SpanUtils {
    private SpanUtils() {
    }

    /** Draws every match of the marker pattern at the given relative size. */
    public static void applyRelativeSize(Spannable spannable, String marker, float proportion) {
        Matcher matcher = Pattern.compile(marker).matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new RelativeSizeSpan(proportion), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
