// IntProgression's constructor is internal to the Kotlin standard library: reached here by suppression.
@file:Suppress("INVISIBLE_REFERENCE")

package unnamed

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    override fun contains(value: Int): Boolean = first <= value && value <= last

    /**
     * Empty whenever first exceeds last, as in EMPTY (1..0).
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal and hash to -1, so 5..2 equals 1..0.
     */
    override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
