package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedSpringSpec

/**
 * Spring-based [AnimationSpec] built from the given physics parameters.
 *
 * @param dampingRatio damping ratio of the spring.
 * @param stiffness stiffness of the spring.
 * @param visibilityThreshold optional threshold, converted and passed on to the vectorized spec.
 */
class SpringSpec<T>(
    private val dampingRatio: Float = Spring.DampingRatioNoBouncy,
    private val stiffness: Float = Spring.StiffnessMedium,
    private val visibilityThreshold: T? = null
) : AnimationSpec<T> {

    /**
     * Compares exactly the three fields that hashCode combines; keep both lists in step when
     * adding a parameter.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SpringSpec<*>) return false
        return other.dampingRatio == dampingRatio &&
                other.stiffness == stiffness &&
                other.visibilityThreshold == visibilityThreshold
    }

    override fun hashCode(): Int {
        // A null threshold contributes 0; each later field is added after multiplying the running
        // value by 31.
        var hc = visibilityThreshold?.hashCode() ?: 0
        hc = 31 * hc + dampingRatio.hashCode()
        hc = 31 * hc + stiffness.hashCode()
        return hc
    }

    override fun <V : AnimationVector> vectorize(
        converter: TwoWayConverter<T, V>
    ): VectorizedSpringSpec<V> {
        // Only the threshold needs the converter; damping ratio and stiffness pass through
        // unchanged.
        return VectorizedSpringSpec(
            dampingRatio = dampingRatio,
            stiffness = stiffness,
            visibilityThreshold = converter.vectorizedThreshold(visibilityThreshold)
        )
    }
}
