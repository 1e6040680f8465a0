/*
 * Measures the item at an index, then passes its key, content type and placeables to a subclass's
 * createItem. Constraints are built once when the object is constructed and are reused for every
 * measurement.
 */
package unnamed

sealed class MeasuredItemFactory(
    beyondBoundsInfo: Long,
    isVertical: Boolean,
    private val itemProvider: ItemProvider,
    private val measurer: ItemMeasurer
) {

    // Only the cross axis is bounded; the main axis is left unbounded.
    val constraints: Long = ConstraintsBuilder.build(
        maxWidth = if (isVertical) LayoutConstraints.getMaxWidth(beyondBoundsInfo) else Integer.MAX_VALUE,
        maxHeight = if (!isVertical) LayoutConstraints.getMaxHeight(beyondBoundsInfo) else Integer.MAX_VALUE
    )

    /**
     * The key and content type come from itemProvider, and the placeables come from measurer, all
     * for the same index.
     */
    fun getAndMeasure(slotTable: Int): MeasuredItem =
        createItem(slotTable, itemProvider.getKey(slotTable), itemProvider.getContentType(slotTable),
            measurer.measure(slotTable, constraints)
        )

    abstract fun createItem(index: Int, key: Any, contentType: Any, placeables: List<androidx.compose.ui.layout.Placeable>): MeasuredItem

    /**
     * This is read from itemProvider on every access, so it is never cached.
     */
    val intervals: ItemIntervals
        get() = itemProvider.getIntervals()

}
