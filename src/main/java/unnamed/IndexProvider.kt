// Index holder types of MutableIndexState (its Compose foundation original is not identified).
package unnamed

/** Something with a current index that may be set. */
interface IndexProvider {
    var index: Int
}

/** One selected index, as MutableIndexState stores it in Compose state. */
data class TabIndex(val index: Int)
