package unnamed

/** A persistent first-in first-out queue of payloads. */
interface EventQueue<T> {
    fun add(data: T)

    fun size(): Int

    /** Removes the first [count] entries; false when not all could be removed. */
    fun removeEntries(count: Int): Boolean

    /** Reads up to [count] entries from the head without removing them. */
    fun peekEntries(count: Int): Collection<T>

    fun closeDatabase()
}
