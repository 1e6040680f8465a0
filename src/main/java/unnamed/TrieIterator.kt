/*
 * Iterates both ways over a trie of nested arrays, keeping in path the arrays from the root down
 * to the current leaf, which currentElement reads at path[rootShift - 1]. next and previous move
 * index and rebuild only the levels whose index bits changed; reset points the iterator at another
 * trie, reusing path when it is long enough.
 */
package unnamed

import java.util.NoSuchElementException

internal class TrieIterator<E>(
    root: Array<Any?>,
    index: Int,
    size: Int,
    rootShift: Int
) : TrieIteratorBase<E>(index, size) {

    private var rootShift: Int = rootShift

    private var path = arrayOfNulls<Any>(rootShift)

    private var isAtLastLeaf: Boolean = index == size

    init {
        path[0] = root
        // At the end position the path is built for index - 1, the last element, so previous can
        // return it without rebuilding.
        val rootShiftInSize = if (isAtLastLeaf) 1 else 0
        fillPath(index - rootShiftInSize, 1)
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val element = currentElement()
        index += 1
        if (index == size) {
            isAtLastLeaf = true
        } else {
            resetPath(0)
        }
        return element
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        index -= 1
        return if (isAtLastLeaf) {
            isAtLastLeaf = false
            currentElement()
        } else {
            resetPath(31)
            currentElement()
        }
    }

    private fun currentElement(): E {
        val firstElementIndex = index and 31
        @Suppress("UNCHECKED_CAST")
        return (path[rootShift - 1] as Array<E>)[firstElementIndex]
    }

    fun reset(root: Array<Any?>, index: Int, size: Int, rootShift: Int) {
        this.index = index
        this.size = size
        this.rootShift = rootShift
        if (path.size < rootShift) {
            path = arrayOfNulls(rootShift)
        }
        path[0] = root
        isAtLastLeaf = index == size
        val rootShiftInSize = if (isAtLastLeaf) 1 else 0
        fillPath(index - rootShiftInSize, 1)
    }

    // Each trie level is addressed by 5 bits of the index.
    private fun fillPath(index: Int, fromShift: Int) {
        var shift = (rootShift - fromShift) * 5
        for (level in fromShift until rootShift) {
            @Suppress("UNCHECKED_CAST")
            val other = path[level - 1] as Array<Any?>
            val bufferIndex = indexSegment(index, shift)
            path[level] = other[bufferIndex]
            shift -= 5
        }
    }

    private fun resetPath(firstElementIndex: Int) {
        var shift = 0
        // Counts the low 5-bit segments equal to firstElementIndex (0 after next, 31 after
        // previous), i.e. those that just wrapped; e.g. after next from 31 to 32, segment 0
        // matches once, shift becomes 5 and only the leaf is refilled from its parent.
        while (indexSegment(index, shift) == firstElementIndex) {
            shift += 5
        }
        if (shift > 0) {
            val differentFromTop = rootShift - 1 - shift / 5
            fillPath(index, differentFromTop + 1)
        }
    }
}
