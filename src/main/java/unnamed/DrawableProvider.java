/*
 * An image provider that can also produce an Android Drawable on request.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableProvider extends ImageProvider {
    Drawable createDrawable();
}
