package unnamed

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class SafeLazyImpl<T>(initializer: Supplier<out T>) : Lazy<T>, Serializable {

    @Volatile
    private var initializer: Supplier<out T>? = initializer

    @Volatile
    private var _value: Any? = UninitializedMarker

    private val final: Any? = UninitializedMarker

    override val value: T
        get() {
            val current = _value
            if (current !== UninitializedMarker) {
                return current as T
            }

            val initializerValue = initializer

            if (initializerValue != null) {
                val newValue = initializerValue.get()
                // Only one thread's result is stored. A loser's computed value is discarded and it
                // returns the winner's value, so the initializer may run more than once.
                if (VALUE_UPDATER.compareAndSet(this, UninitializedMarker, newValue)) {
                    // Cleared only after _value is set, so a thread that sees a null initializer
                    // also sees the stored value.
                    initializer = null
                    return newValue
                }
            }

            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UninitializedMarker

    /**
     * Does not force initialization.
     */
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializes the computed value, which forces initialization.
     */
    private fun writeReplace(): Any = SerializedValue(value)
    companion object {
        private val VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeLazyImpl::class.java, Any::class.java, "_value")
    }
}
