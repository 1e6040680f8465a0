// Stand-in: the storage of an object-to-int hash map that unnamed/ControlByteHashMap.kt fills in;
// androidx.collection's own ObjectIntMap is sealed, so nothing outside the library can extend it.
package unnamed;

import androidx.collection.ScatterMapKt;

public abstract class ObjectIntMapBase<K> {
    /** Eight control bytes per long: a 7-bit tag per full slot, or empty, removed, sentinel. */
    public long[] control = ScatterMapKt.EmptyGroup;
    /** The keys, by slot. */
    public Object[] slots = new Object[0];
    /** The values, by slot. */
    public int[] values = new int[0];
    /** The number of slots. */
    public int capacityMask;
    /** The number of entries. */
    public int size;

    public int capacity() {
        return capacityMask;
    }
}
