/*
 * Material shape helpers. One maps an int type to a CornerTreatment. The others act only on a view
 * whose background is a MaterialShapeDrawable: they set its elevation, or copy in the parent's
 * absolute elevation when the elevation overlay is on. Views with any other background are left
 * untouched.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

public class RippleDrawableHelper {
    static CornerTreatment createAnimator(int type) {
        // Type 0 gives RoundedCornerTreatment and 1 gives CutCornerTreatment. Any other value goes
        // to createDefaultAnimator, which also returns a rounded treatment.
        if (type != 0) {
            if (type != 1) {
                return createDefaultAnimator();
            }
            return new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    public static void setRadius(View view, float radius) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setElevation(radius);
        }
    }

    public static void refreshBackgroundTint(View view) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            applyBackgroundTint(view, (MaterialShapeDrawable) background);
        }
    }

    public static void applyBackgroundTint(View view, MaterialShapeDrawable background) {
        if (background.isElevationOverlayEnabled()) {
            // The parent elevation is read when this runs, so later changes in ancestors show only
            // after another call.
            background.setParentAbsoluteElevation(ViewUtils.getParentAbsoluteElevation(view));
        }
    }

    static CornerTreatment createDefaultAnimator() {
        return new RoundedCornerTreatment();
    }

    static EdgeTreatment createFallback() {
        return new EdgeTreatment();
    }
}
