/*
 * Maps an int blend mode through BlendModeMapper and applies it to a Paint; Paint.setBlendMode
 * needs API level 29.
 */
package unnamed;

import android.graphics.Paint;

public final class PaintBlendModeHelper {
    public static final PaintBlendModeHelper INSTANCE;

    static {
        INSTANCE = new PaintBlendModeHelper();
    }

    private PaintBlendModeHelper() {
    }

    public final void setBlendMode(final Paint paint, final int blendMode) {
        paint.setBlendMode(BlendModeMapper.toBlendMode(blendMode));
    }
}
