// Stand-in: names the Kotlin standard library's progression helper for unnamed/LongProgression.kt,
// which Kotlin code outside the library cannot call (it is internal there); the work is the library's.
package unnamed;

public final class ProgressionUtil {
    private ProgressionUtil() {
    }

    /** The last value a progression from start towards end by step reaches. */
    public static long getProgressionLastElement(long start, long end, long step) {
        return kotlin.internal.ProgressionUtilKt.getProgressionLastElement(start, end, step);
    }
}
