package unnamed

import android.util.Log

/**
 * Logger of the push SDK. Debug and info lines are written only when enabled (meta-data
 * `com.valvilio.tech.mobile.push.Debug`); errors are always written.
 */
class PushLogger(private val tag: String) {

    fun log(format: String, vararg args: Any?) {
        if (enabled) Log.d(tag, String.format(format, *args))
    }

    fun debug(message: String) {
        if (enabled) Log.d(tag, message)
    }

    fun info(message: String) {
        if (enabled) Log.i(tag, message)
    }

    fun error(e: Throwable?, message: String, vararg args: Any?) {
        Log.e(tag, if (args.isEmpty()) message else String.format(message, *args), e)
    }

    fun logError(e: Throwable?, message: String) = error(e, message)

    companion object {
        @Volatile
        private var enabled = false

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }
}
