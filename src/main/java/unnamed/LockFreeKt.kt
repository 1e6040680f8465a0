// Symbol and Removed are Kotlin-internal / file-private in kotlinx.coroutines.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode as LockFreeNode
import kotlinx.coroutines.internal.Removed as NodeRef
import kotlinx.coroutines.internal.Symbol

/**
 * There is one private instance, so getConditionFalse always returns the same object.
 */
private val CONDITION_FALSE: Any = Symbol("CONDITION_FALSE")

/**
 * Returns the shared marker symbol for a condition that was not satisfied.
 */
fun getConditionFalse(): Any = CONDITION_FALSE

// Unwraps a node reference to its node, otherwise casts the object itself to a node
internal fun Any?.toNode(): LockFreeNode = (this as? NodeRef)?.ref ?: this as LockFreeNode
