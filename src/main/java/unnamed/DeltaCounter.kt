/*
 * Mutable data class holding a running Int total that add changes.
 */
package unnamed

data class DeltaCounter(var count: Int = 0) {

    fun add(i: Int) {
        count += i
    }
}
