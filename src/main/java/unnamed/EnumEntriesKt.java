package unnamed;

public final class EnumEntriesKt {
    /**
     * Wraps the given entries array in an ArrayEntryList.
     */
    public static final <E extends Enum<E>> EntryList<E> enumEntries(E[] entries) {
        Intrinsics.f(entries, "entries");
        return new ArrayEntryList<>(entries);
    }
}
