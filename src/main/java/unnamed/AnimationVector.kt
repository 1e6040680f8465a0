package unnamed

/**
 * [AnimationVector] is a holder of a fixed number of float values, each of which is
 * animated independently.
 */
sealed class AnimationVector {
    /**
     * The number of components of the [AnimationVector].
     */
    abstract val size: Int

    /**
     * Returns the [index]th component along the interpolated vector.
     */
    abstract operator fun get(index: Int): Float

    /**
     * Updates the [index]th component of the interpolated vector.
     */
    abstract operator fun set(index: Int, value: Float)

    /**
     * Resets all the components of the [AnimationVector].
     */
    abstract fun reset()

    /**
     * Returns a new data holder of the same kind.
     */
    internal abstract fun newVector(): AnimationVector
}
