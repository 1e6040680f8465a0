package unnamed;

public interface NestedScroller {
    default boolean isEnabled() {
        return true;
    }

    boolean isScrollInProgress();

    default boolean canScrollBackward() {
        return true;
    }

    float flingBy(float velocity);

    Object scroll(ScrollPriority priority, TwoArgFunction<? super ScrollingScope, ? super SuspendContinuation<? super UnitResult>, ? extends Object> block, SuspendContinuation<? super UnitResult> continuation);

    /**
     * Fills default arguments for scroll. Bit 0 of mask means priority was omitted and becomes
     * Default. A non-null superMarker always throws.
     */
    static Object scrollDefault(NestedScroller scroller, ScrollPriority priority, TwoArgFunction block, SuspendContinuation continuation, int mask, Object superMarker) {
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scroll");
        } else {
            if ((mask & 1) != 0) {
                priority = ScrollPriority.Default;
            }

            return scroller.scroll(priority, block, continuation);
        }
    }
}
