// Stand-in: names androidx.collection's hash-table capacity helpers for unnamed/ControlByteHashMap.kt,
// which Kotlin code outside the library cannot call (they are internal there); the work is the library's.
package unnamed;

import androidx.collection.ScatterMapKt;

public final class HashTableUtils {
    /** The control bytes of a table with no slots. */
    public static final long[] EMPTY_GROUP = ScatterMapKt.EmptyGroup;

    private HashTableUtils() {
    }

    /** The capacity that holds the given number of entries below the load factor. */
    public static int unloadedCapacity(int capacity) {
        return ScatterMapKt.unloadedCapacity(capacity);
    }

    /** The capacity to grow to from the given one. */
    public static int nextCapacity(int capacity) {
        return ScatterMapKt.nextCapacity(capacity);
    }

    /** The given capacity rounded up to a valid table capacity. */
    public static int normalizeCapacity(int capacity) {
        return ScatterMapKt.normalizeCapacity(capacity);
    }

    /** How many entries a table of the given capacity takes before it must grow. */
    public static int loadedCapacity(int capacity) {
        return ScatterMapKt.loadedCapacity(capacity);
    }
}
