package unnamed;

import android.graphics.Rect;

/**
 * A callback interface for receiving a rect.
 */
public interface RectCallback {

    /**
     * Invoked with the Rect supplied by the caller.
     */
    void onRectReceived(Rect rect);
}
