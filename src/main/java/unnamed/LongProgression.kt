// LongProgressionIterator is internal to the Kotlin standard library: reached here by suppression.
@file:Suppress("INVISIBLE_REFERENCE")

package unnamed

import kotlin.ranges.LongProgressionIterator

/**
 * A progression of values of type `Long`.
 * Progressions are considered to be arithmetic.
 *
 * @property first first value of the progression.
 * @property last last value of the progression.
 * @property step increment between elements of the progression.
 */
public open class LongProgression(
    start: Long,
    endInclusive: Long,
    step: Long
) : Iterable<Long> {

    public val first: Long
    public val last: Long
    private val step: Long

    init {
        if (step == 0L) throw IllegalArgumentException("Step must be non-zero.")
        // Negating Long.MIN_VALUE overflows, so that step is rejected along with zero.
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")

        this.first = start
        // last is the final value actually reached, which may fall short of endInclusive. For
        // example, start 1, end 10, step 4 gives last 9.
        this.last = ProgressionUtil.getProgressionLastElement(start, endInclusive, step)
        this.step = step
    }

    public override fun iterator(): LongIterator {
        return LongProgressionIterator(first, last, step)
    }

    public companion object {
    }
}
