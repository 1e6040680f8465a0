package unnamed

import androidx.compose.ui.geometry.CornerRadius

/**
 * Immutable rounded rectangle with [left]/[top]/[right]/[bottom] coordinates
 * and [topLeft]/[topRight]/[bottomRight]/[bottomLeft] [CornerRadius]
 */
data class RoundRect constructor(
    public val left: Float,
    public val top: Float,
    public val right: Float,
    public val bottom: Float,
    /** The [CornerRadius] for the top-left corner */
    public val topLeft: CornerRadius,
    /** The [CornerRadius] for the top-right corner. */
    public val topRight: CornerRadius,
    /** The [CornerRadius] for the bottom-right corner. */
    public val bottomRight: CornerRadius,
    /** The [CornerRadius] for the bottom-left corner. */
    public val bottomLeft: CornerRadius,
) {
    /** The height of this (rounded) rectangle */
    val height: Float
        get() = bottom - top

    /** The width of this (rounded) rectangle */
    val width: Float
        get() = right - left

    public override fun toString(): String {
        val tl = topLeft
        val tr = topRight
        val br = bottomRight
        val bl = bottomLeft
        // Each coordinate is printed with one decimal place.
        val rect = "${left.toStringAsFixed(1)}, ${top.toStringAsFixed(1)}, " +
            "${right.toStringAsFixed(1)}, ${bottom.toStringAsFixed(1)}"
        // All four corners share one radius
        if (tl == tr && tr == br && br == bl) {
            // A circular corner prints a single radius; an elliptical one prints x and y
            // separately.
            if (tl.x == tl.y) {
                return "RoundRect(rect=$rect, radius=${tl.x.toStringAsFixed(1)})"
            }
            return "RoundRect(rect=$rect, x=${tl.x.toStringAsFixed(1)}, y=${tl.y.toStringAsFixed(1)})"
        }
        // Corners that differ are each printed through their own toString.
        return "RoundRect(rect=$rect, topLeft=$tl, topRight=$tr, " +
            "bottomRight=$br, bottomLeft=$bl)"
    }

    public companion object {
        /** A [RoundRect] where all of the coordinates and corners have a 0 offset */
        public val Zero: RoundRect = RoundRect(0.0f, 0.0f, 0.0f, 0.0f, CornerRadius.Zero)
    }
}
