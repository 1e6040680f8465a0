package unnamed

/**
 * Maps a custom power level to its priority value.
 *
 * @return [Int]
 */
internal fun mapPriority(priority: Int): Int {
    // Unknown levels fall back to 100 rather than failing.
    return when (priority) {
        PowerLevel.BALANCED.level -> 102
        PowerLevel.LOW.level -> 104
        PowerLevel.NO_POWER.level -> 105
        else -> 100
    }
}
