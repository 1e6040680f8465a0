/*
 * Scores camera preview sizes against a wanted view size, and computes the rectangle a chosen
 * preview is drawn into so that it is centered on the view.
 */
package unnamed;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.PreviewScalingStrategy;

public class PreviewSizeSelector extends PreviewScalingStrategy {
    @Override // PreviewScalingStrategy
    protected float getScore(Size size, Size size2) {
        if (size.width <= 0 || size.height <= 0) {
            return 0.0f;
        }
        Size scaled = size.scaleFit(size2);
        // The ratio is the scaled width over the preview width. Above 1 it becomes (1/ratio)^1.1,
        // so a ratio of 2 scores about 0.47, slightly below 0.5.
        float scaleRatio = (scaled.width * 1.0f) / size.width;
        if (scaleRatio > 1.0f) {
            scaleRatio = (float) Math.pow(1.0f / scaleRatio, 1.1d);
        }
        // Coverage is the wanted area divided by the scaled area, and the score is divided by its
        // cube. Zero or negative preview sizes score 0 before this step.
        float coverage = (size2.width * 1.0f) / scaled.width * ((size2.height * 1.0f) / scaled.height);
        return scaleRatio * (1.0f / coverage / coverage / coverage);
    }

    @Override // PreviewScalingStrategy
    public Rect scalePreview(Size size, Size size2) {
        Size scaled = size.scaleFit(size2);
        new StringBuilder().append("Preview: ").append(size).append("; Scaled: ").append(scaled).append("; Want: ").append(size2);
        // Half the overflow on each axis. Example: scaled 1200x800 against wanted 1000x800 gives
        // offsetX 100 and the rect (-100, 0, 1100, 800).
        int offsetX = (scaled.width - size2.width) / 2;
        int offsetY = (scaled.height - size2.height) / 2;
        return new Rect(-offsetX, -offsetY, scaled.width - offsetX, scaled.height - offsetY);
    }
}
