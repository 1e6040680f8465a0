package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public class RippleDrawableHelper {
    /**
     * Type 1 yields a cut animator; 0 and every other value give a round one.
     */
    static RippleAnimator createAnimator(int type) {
        if (type != 0) {
            if (type != 1) {
                return createDefaultAnimator();
            }
            return new CutRippleAnimator();
        }
        return new RoundRippleAnimator();
    }

    /**
     * Does nothing unless the view's background is a RippleBackground.
     */
    public static void setRadius(View view, float radius) {
        Drawable background = view.getBackground();
        if (background instanceof RippleBackground) {
            ((RippleBackground) background).setRadius(radius);
        }
    }

    public static void refreshBackgroundTint(View view) {
        Drawable background = view.getBackground();
        if (background instanceof RippleBackground) {
            applyBackgroundTint(view, (RippleBackground) background);
        }
    }

    public static void applyBackgroundTint(View view, RippleBackground background) {
        // The tint is re-resolved only when the background already has one, so untinted
        // backgrounds stay untinted.
        if (background.hasBackgroundTint()) {
            background.setBackgroundTint(ViewTints.resolveTint(view));
        }
    }

    static RippleAnimator createDefaultAnimator() {
        return new RoundRippleAnimator();
    }

    static FallbackEffect createFallback() {
        return new FallbackEffect();
    }
}
