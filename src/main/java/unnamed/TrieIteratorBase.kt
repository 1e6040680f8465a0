// Pieces of Compose runtime's embedded persistent list that are internal there: the base list
// iterator over index and size, and the trie index segment.
package unnamed

internal abstract class TrieIteratorBase<E>(var index: Int, var size: Int) : ListIterator<E> {
    override fun hasNext(): Boolean = index < size

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}

/** The 5-bit segment of [index] at [shift] (trie nodes hold 32 entries). */
internal fun indexSegment(index: Int, shift: Int): Int = (index shr shift) and 31
