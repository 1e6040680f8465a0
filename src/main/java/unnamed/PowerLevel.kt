package unnamed

/** How much power location updates may use. */
enum class PowerLevel(val level: Int) {
    HIGH(1), BALANCED(2), LOW(3), NO_POWER(4)
}
