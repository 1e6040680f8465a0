package unnamed;

import android.text.BoringLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

/** Boring-layout metrics of a text as Compose ui-text measures them: none for right-to-left text. */
final class BoringMetricsCompat {
    static final BoringMetricsCompat INSTANCE = new BoringMetricsCompat();

    private BoringMetricsCompat() {
    }

    BoringLayout.Metrics createMetrics(CharSequence text, TextPaint paint, TextDirectionHeuristic textDir) {
        if (textDir.isRtl(text, 0, text.length())) {
            return null;
        }
        return BoringLayout.isBoring(text, paint, null);
    }
}
