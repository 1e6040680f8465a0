// UNINITIALIZED_VALUE and InitializedLazyImpl are internal to the Kotlin standard library: reached here
// by suppression.
@file:Suppress("INVISIBLE_REFERENCE")

package unnamed

import kotlin.InitializedLazyImpl
import kotlin.UNINITIALIZED_VALUE
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A Lazy with no lock. Several threads may run the initializer at once, but only the first value
 * stored by compare-and-set is kept and returned to every caller.
 */
internal class SafeLazyImpl<T>(initializer: () -> T) : Lazy<T>, Serializable {

    @Volatile
    private var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE

    private val final: Any? = UNINITIALIZED_VALUE

    override val value: T
        get() {
            val current = _value
            if (current !== UNINITIALIZED_VALUE) {
                return current as T
            }

            val initializerValue = initializer

            if (initializerValue != null) {
                // This call can run on several threads at the same time.
                val newValue = initializerValue()
                // Only the first thread moves _value away from UNINITIALIZED_VALUE. Any other
                // thread throws away the value it computed.
                if (VALUE_UPDATER.compareAndSet(this, UNINITIALIZED_VALUE, newValue)) {
                    initializer = null
                    return newValue
                }
            }

            // This is reached by a thread that lost the compare-and-set, or one that found
            // initializer already cleared. In both cases the winning value has already been
            // stored.
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializing the object forces initialization and writes only the value.
     */
    private fun writeReplace(): Any = InitializedLazyImpl(value)
    companion object {
        // The updater finds the field by its name, "_value". If the field is renamed, this fails
        // at runtime.
        private val VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeLazyImpl::class.java, Any::class.java, "_value")
    }
}
