package unnamed

/**
 * An axis with two possible values, [horizontal] or [vertical].
 *
 * @property [horizontal] Horizontal axis
 * @property [vertical] Vertical axis
 */
@kotlin.jvm.JvmInline
value class Axis private constructor(@Suppress("unused") private val value: Int) {
    /**
     * The private constructor limits values to these two; the ints only tell them apart.
     */
    companion object {
        val horizontal: Axis = Axis(0)
        val vertical: Axis = Axis(1)
    }
}
