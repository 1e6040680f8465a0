/*
 * Wraps an enum constant array in an ArrayEntryList and exposes it as EnumEntries; a null array is
 * rejected.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

public final class EnumEntriesKt {
    public static final <E extends Enum<E>> EnumEntries<E> enumEntries(E[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        return new ArrayEntryList<>(entries);
    }
}
