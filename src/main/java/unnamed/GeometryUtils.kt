// Pieces of Compose ui-geometry that are internal there, used by RoundRect.
package unnamed

import androidx.compose.ui.geometry.CornerRadius
import java.util.Locale

/** The number with [digits] decimals. */
internal fun Float.toStringAsFixed(digits: Int): String = String.format(Locale.ROOT, "%.${maxOf(digits, 0)}f", this)

/** A rounded rectangle with the same [radius] at every corner. */
fun RoundRect(left: Float, top: Float, right: Float, bottom: Float, radius: CornerRadius): RoundRect =
    RoundRect(left, top, right, bottom, radius, radius, radius, radius)
