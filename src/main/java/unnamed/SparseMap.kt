/*
 * Wraps an Android SparseArray keyed by int; getValue returns null for keys never stored.
 */
package unnamed

import android.util.SparseArray

internal class SparseMap<E>(size: Int = 10) {

    private constructor(values: SparseArray<E>) : this() {
        this.values = values
    }

    private var values: SparseArray<E> = SparseArray(size)

    fun getValue(key: Int) = values[key]

    fun putValue(key: Int, value: E) {
        values.put(key, value)
    }
}
