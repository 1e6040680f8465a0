/*
 * Measures one text with one paint and caches each result after its first computation:
 * boring-layout metrics, width and spacing height. getWidth builds on getMetrics, so the first
 * width call may compute both.
 */
package unnamed;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

public final class StaticTextMeasurer {
    private final CharSequence text;
    private final TextPaint paint;
    private final int textDirection;
    private BoringLayout.Metrics metrics;
    /**
     * Needed because metrics may still be null after computing, and null alone could not tell a
     * value not yet computed from one computed as null.
     */
    private boolean metricsComputed;
    private float cachedWidth;
    private float cachedSpacing;

    public StaticTextMeasurer(CharSequence text, TextPaint paint, int textDirection) {

        this.text = text;
        this.paint = paint;
        this.textDirection = textDirection;
        // NaN marks a value that has not been computed yet.
        this.cachedWidth = Float.NaN;
        this.cachedSpacing = Float.NaN;
    }

    public final BoringLayout.Metrics getMetrics() {
        if (!this.metricsComputed) {
            TextDirectionHeuristic textDir = TextDirections.toHeuristic(this.textDirection);
            this.metrics = BoringMetricsCompat.INSTANCE.createMetrics(this.text, this.paint, textDir);
            this.metricsComputed = true;
        }

        return this.metrics;
    }

    public final float getWidth() {
        float result;
        if (!Float.isNaN(this.cachedWidth)) {
            result = this.cachedWidth;
        } else {
            BoringLayout.Metrics it = this.getMetrics();
            Float widthFromMetrics = it != null ? (float)it.width : null;
            // With null metrics the width falls back to the desired width of the whole text,
            // rounded up; e.g. 41.2 becomes 42.0.
            float width = widthFromMetrics != null ? (float)it.width : (float)Math.ceil(Layout.getDesiredWidth(this.text, 0, this.text.length(), this.paint));

            // The half-pixel pad, e.g. 42.0 to 42.5, is applied before caching, so later calls
            // return the padded value.
            result = TextMeasureUtil.shouldPadWidth(width, this.text, this.paint) ? width + 0.5F : width;
            this.cachedWidth = result;
        }

        return result;
    }

    public final float getSpacingHeight() {
        if (!Float.isNaN(this.cachedSpacing)) {
            return this.cachedSpacing;
        } else {
            // A NaN result would never count as cached, so it would be recomputed on every call.
            this.cachedSpacing = TextMeasureUtil.measureSpacing(this.text, this.paint);
            return this.cachedSpacing;
        }
    }
}
