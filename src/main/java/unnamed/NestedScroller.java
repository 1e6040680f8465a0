/*
 * A scroll target that reports whether it is scrolling and can be flung or scrolled with a
 * suspending block; isEnabled and canScrollBackward default to true.
 */
package unnamed;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.ScrollScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface NestedScroller {
    default boolean isEnabled() {
        return true;
    }

    boolean isScrollInProgress();

    default boolean canScrollBackward() {
        return true;
    }

    float flingBy(float velocity);

    Object scroll(MutatePriority priority, Function2<? super ScrollScope, ? super Continuation<? super Unit>, ? extends Object> block, Continuation<? super Unit> continuation);

    /**
     * Fills in omitted arguments for scroll: when bit 0 of mask is set, priority was left out and
     * becomes MutatePriority.Default. A non-null superMarker is refused with
     * UnsupportedOperationException.
     */
    static Object scrollDefault(NestedScroller scroller, MutatePriority priority, Function2 block, Continuation continuation, int mask, Object superMarker) {
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scroll");
        } else {
            if ((mask & 1) != 0) {
                priority = MutatePriority.Default;
            }

            return scroller.scroll(priority, block, continuation);
        }
    }
}
