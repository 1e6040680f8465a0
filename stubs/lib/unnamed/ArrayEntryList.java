// Stand-in: the enum-entries list over an array that unnamed/EnumEntriesKt returns; the Kotlin
// standard library's own one (kotlin.enums.EnumEntriesList) is private to its package.
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

import kotlin.enums.EnumEntries;

/** A read-only list of the given enum constants, in array order. */
final class ArrayEntryList<E extends Enum<E>> extends AbstractList<E>
        implements EnumEntries<E>, RandomAccess, Serializable {
    private final E[] entries;

    ArrayEntryList(E[] entries) {
        this.entries = entries;
    }

    @Override
    public E get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
