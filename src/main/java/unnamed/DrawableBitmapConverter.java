/*
 * Renders a Drawable into a Bitmap of a requested config and size. When the drawable already wraps
 * a bitmap that matches, that bitmap is returned untouched. Otherwise a new bitmap is sized from
 * the drawable's intrinsic dimensions, scaled by ScaleMath.computeSizeMultiplier, and drawn into,
 * and the drawable's bounds are then restored. The private checks use the same target-size rule as
 * the main method, so both agree on when no scaling is needed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableBitmapConverter
{
    public static final DrawableBitmapConverter INSTANCE;

    static {
        INSTANCE = new DrawableBitmapConverter();
    }

    private DrawableBitmapConverter() {
    }

    /**
     * Reuses the wrapped bitmap only when its config equals the safe form of config and its size
     * needs no scaling. Any other drawable, or any mismatch, gets a freshly allocated bitmap.
     */
    public final Bitmap drawableToBitmap(final Drawable drawable, final Bitmap.Config config, final coil.size.e size, final ScaleMode scale, final boolean ignoreSize) {
        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            final Bitmap bitmap = bitmapDrawable.getBitmap();
            if (this.hasConfig(bitmap, config) && this.isSameSize(ignoreSize, bitmap, size, scale)) {
                return bitmap;
            }
        }
        // mutate() keeps the bounds changes below from affecting other drawables that share the
        // same state.
        final Drawable mutate = drawable.mutate();
        // Drawables without an intrinsic size are rendered at 512px.
        int width;
        if ((width = ImageUtils.getIntrinsicWidth(mutate)) <= 0) {
            width = 512;
        }
        int height;
        if ((height = ImageUtils.getIntrinsicHeight(mutate)) <= 0) {
            height = 512;
        }
        final double multiplier = ScaleMath.computeSizeMultiplier(width, height,
                coil.size.b.a(size) ? width : ImageUtils.toPx(size.b(), scale),
                coil.size.b.a(size) ? height : ImageUtils.toPx(size.a(), scale), scale);
        // For example, a multiplier of 2.0 turns a 100x50 drawable into a 200x100 bitmap, and
        // roundToInt handles fractional results.
        final int bitmapWidth = MathUtils.roundToInt(width * multiplier);
        final int bitmapHeight = MathUtils.roundToInt(multiplier * height);
        final Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, BitmapConfigs.toSafeConfig(config));
        final Rect bounds = mutate.getBounds();
        final int left = bounds.left;
        final int top = bounds.top;
        final int right = bounds.right;
        final int bottom = bounds.bottom;
        // The bounds are saved first and restored after drawing, so the caller sees the drawable
        // unchanged.
        mutate.setBounds(0, 0, bitmapWidth, bitmapHeight);
        mutate.draw(new Canvas(result));
        mutate.setBounds(left, top, right, bottom);
        return result;
    }
    
    private final boolean hasConfig(final Bitmap bitmap, final Bitmap.Config config) {
        // Both sides go through toSafeConfig, so the comparison matches the config a new bitmap
        // would be created with.
        return bitmap.getConfig() == BitmapConfigs.toSafeConfig(config);
    }
    
    private final boolean isSameSize(final boolean ignoreSize, final Bitmap bitmap, final coil.size.e size, final ScaleMode scale) {
        boolean b2 = false;
        if (ignoreSize) {
            b2 = true;
        }
        else {
            int targetWidth;
            if (coil.size.b.a(size)) {
                targetWidth = bitmap.getWidth();
            }
            else {
                targetWidth = ImageUtils.toPx(size.b(), scale);
            }
            int targetHeight;
            if (coil.size.b.a(size)) {
                targetHeight = bitmap.getHeight();
            }
            else {
                targetHeight = ImageUtils.toPx(size.a(), scale);
            }
            // A multiplier of exactly 1.0 means the bitmap already fits the target, so it can be
            // reused.
            if (ScaleMath.computeSizeMultiplier(bitmap.getWidth(), bitmap.getHeight(), targetWidth, targetHeight, scale) == 1.0) {
                return true;
            }
        }
        return b2;
    }
}
