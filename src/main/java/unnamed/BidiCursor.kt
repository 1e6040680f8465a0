/*
 * Walks a cursor across bidirectional runs, picking the step direction from a matcher index, the
 * rtl flag, the base direction and the orientation. It hands each step to a caller-supplied match
 * function until that function returns a non-null result. The cursor serves as its own value under
 * BidiKeys.KEY. Each step creates a new position, releases the old one and advances runs, and one
 * last release and advance follow the loop.
 */
package unnamed

internal class BidiCursor(private val runs: BidiRuns, private val positions: BidiPositions,
                          private val rtl: Boolean, private val direction: BidiDirection,
                          private val orientation: Orientation) : BidiValue<BidiMatcher>, BidiMatcher {
    override val value: BidiMatcher
        get() = this

    override val key: Key<BidiMatcher>
        get() = BidiKeys.KEY

    /**
     * Forward movement is bounded by the last offset (runs.count() - 1), backward movement by run
     * 0. With runs.count() of 3, a forward cursor at offset 0 can take two steps before this
     * returns false.
     */
    private fun canAdvance(position: BidiPosition, index: Int): Boolean {
        if (isBoundary(index)) return false
        return if (isForward(index)) {
            position.offset < runs.count() - 1
        } else {
            position.run > 0
        }
    }

    /**
     * A horizontal key on a horizontal layout, or a vertical key on a vertical one, counts as a
     * boundary and stops the cursor before its first step. BOUNDARY and IGNORE never do.
     */
    private fun isBoundary(index: Int): Boolean {
        return when {
            BidiMatchers.matches(index, KEYS.LTR) || BidiMatchers.matches(index, KEYS.RTL) ->
                orientation == Orientation.Horizontal
            BidiMatchers.matches(index, KEYS.TOP) || BidiMatchers.matches(index, KEYS.BOTTOM) ->
                orientation == Orientation.Vertical
            BidiMatchers.matches(index, KEYS.BOUNDARY) || BidiMatchers.matches(index, KEYS.IGNORE) -> false
            else -> unsupportedDirection()
        }
    }

    /**
     * LTR and RTL keys flip with rtl, and TOP and BOTTOM also flip with the base direction. For
     * example, TOP with direction Rtl and rtl false gives !false, so the cursor moves forward.
     */
    private fun isForward(index: Int): Boolean  {
        return when {
            BidiMatchers.matches(index, KEYS.BOUNDARY)                                              -> false
            BidiMatchers.matches(index, KEYS.IGNORE)                                                -> true
            BidiMatchers.matches(index, KEYS.LTR)                                                   -> rtl
            BidiMatchers.matches(index, KEYS.RTL)                                                   -> !rtl
            BidiMatchers.matches(index, KEYS.TOP)                                                   ->
                when (direction) {
                    BidiDirection.Ltr -> rtl
                    BidiDirection.Rtl -> !rtl
                }
            BidiMatchers.matches(index, KEYS.BOTTOM)                                                ->
                when (direction) {
                    BidiDirection.Ltr -> !rtl
                    BidiDirection.Rtl -> rtl
                }
            else                                                                                    -> unsupportedDirection()
        }
    }

    override fun <T : Any?> iterate(index: Int, matchFn: (BidiMatch) -> T): T {
        if (runs.count() <= 0 || !runs.isValid()) {
            // An empty or invalid run list skips the walk entirely, and the match handed over
            // returns false from matches().
            return matchFn(NO_MATCH)
        }

        val movingForward = isForward(index)
        val startOffset = if (movingForward) runs.startIndex() else runs.endIndex()
        var position: BidiPosition = positions.create(startOffset, startOffset)
        var result: T? = null

        // The walk ends on the first non-null result from matchFn, or when the cursor cannot step
        // again. If no step happens, or every call returns null, the null result comes back
        // through the unchecked cast.
        while (result == null && canAdvance(position, index)) {
            // Fetch the next position.
            val nextPosition = advanceCursor(position, index)

            // Release the current position and prepare to advance to the next.
            positions.release(position)
            position = nextPosition

            runs.advance()

            // The match reads the position that is current when it is asked.
            result = matchFn(object : BidiMatch {
                // Reads the captured position variable at call time, so a later call sees whatever
                // position the loop has reached by then.
                override fun matches(): Boolean = canAdvance(position, index)
            })
        }

        // Release the current position.
        positions.release(position)

        // Runs is advanced once more after the loop, so a walk of n steps advances it n + 1 times.
        runs.advance()

        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Forward steps keep the run and raise the offset by one, while backward steps keep the offset
     * and lower the run by one. This is why canAdvance bounds a different field in each direction.
     */
    private fun advanceCursor(position: BidiPosition, index: Int): BidiPosition {
        var run: Int = position.run
        var offset: Int = position.offset

        // Moving forward pushes the offset on, otherwise the run steps back.
        if (isForward(index)) {
            offset++
        } else {
            run--
        }
        return positions.create(run, offset)
    }

    companion object {
        private val NO_MATCH = object : BidiMatch {
            var matched = false
            override fun matches(): Boolean = matched
        }
    }
}
