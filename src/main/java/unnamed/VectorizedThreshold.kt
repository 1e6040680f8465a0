// TwoWayConverter's internal convert of Compose animation-core: a value to its vector, null staying null.
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter

fun <T, V : AnimationVector> TwoWayConverter<T, V>.vectorizedThreshold(value: T?): V? =
    value?.let { convertToVector(it) }
