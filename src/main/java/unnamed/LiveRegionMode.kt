package unnamed

/**
 * Mode of a live region, shown as Polite, Assertive or Unknown.
 */
@JvmInline
value class LiveRegionMode private constructor(private val value: Int) {
    /**
     * Only Polite (0) and Assertive (1) have names. Any other value prints as "Unknown".
     */
    override fun toString(): String {
        return when (this) {
            Polite -> "Polite"
            Assertive -> "Assertive"
            else -> "Unknown"
        }
    }

    companion object {
        val Polite: LiveRegionMode = LiveRegionMode(0)

        val Assertive: LiveRegionMode = LiveRegionMode(1)
    }
}
