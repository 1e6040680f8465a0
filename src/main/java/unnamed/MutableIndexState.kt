/*
 * Keeps a tab index in Compose mutable state so reads of index are observed and each write wraps
 * the Int in a new TabIndex.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class MutableIndexState(
    index: TabIndex,
    private val filter: (index: TabIndex) -> Boolean
) : IndexProvider {
    private val state: MutableState<TabIndex> = mutableStateOf(index)

    override var index: Int
        get() = state.value.index
        set(value) {
            state.value = TabIndex(value)
        }
}
