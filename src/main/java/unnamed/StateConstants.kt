/*
 * Exposes five integer state codes, 0 through 4, through getters on a companion object. wrapState
 * returns its argument unchanged, so each code equals its raw number, and isSameState compares two
 * codes by plain integer equality.
 */
package unnamed

internal class StateConstants {
    companion object {
        private val STATE_NONE = wrapState(0)
        private val STATE_ONE = wrapState(1)
        private val STATE_TWO = wrapState(2)
        private val STATE_THREE = wrapState(3)
        private val STATE_FOUR = wrapState(4)

        fun getStateOne(): Int {
            return STATE_ONE
        }

        fun getStateNone(): Int {
            return STATE_NONE
        }

        fun getStateThree(): Int {
            return STATE_THREE
        }

        fun getStateFour(): Int {
            return STATE_FOUR
        }

        fun getStateTwo(): Int {
            return STATE_TWO
        }

        fun wrapState(state: Int): Int {
            return state
        }

        fun isSameState(state: Int, otherState: Int): Boolean {
            return state == otherState
        }
    }
}
