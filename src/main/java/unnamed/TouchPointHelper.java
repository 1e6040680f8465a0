/*
 * Packs the screen-absolute raw coordinates of one pointer of a MotionEvent into a single long
 * through PointPacker.
 */
package unnamed;

import android.view.MotionEvent;

final class TouchPointHelper {
    public static final TouchPointHelper INSTANCE = new TouchPointHelper();

    private TouchPointHelper() {
    }

    public final long getRawPoint(MotionEvent event, int pointerIndex) {
        long point = PointPacker.pack(event.getRawX(pointerIndex), event.getRawY(pointerIndex));
        return point;
    }
}
