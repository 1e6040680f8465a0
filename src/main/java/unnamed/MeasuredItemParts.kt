// The lazy-list measuring pieces MeasuredItemFactory uses; in Compose foundation they are internal
// (LazyLayoutItemProvider/LazyLayoutMeasureScope and the packed Constraints value).
package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/** The items of a lazy list by index. */
interface ItemProvider {
    fun getKey(index: Int): Any

    fun getContentType(index: Int): Any

    fun getIntervals(): ItemIntervals
}

/** The content intervals of a lazy list. */
interface ItemIntervals

/** Measures the item at an index under packed constraints. */
interface ItemMeasurer {
    fun measure(index: Int, constraints: Long): List<Placeable>
}

/** One measured item. */
interface MeasuredItem

/** Packs constraints bounded only by their maxima. */
object ConstraintsBuilder {
    fun build(maxWidth: Int, maxHeight: Int): Long = ConstraintsPacking.pack(maxWidth, maxHeight)
}

/** Reads packed constraints. */
object LayoutConstraints {
    fun getMaxWidth(constraints: Long): Int = Constraints(constraints).maxWidth

    fun getMaxHeight(constraints: Long): Int = Constraints(constraints).maxHeight
}
