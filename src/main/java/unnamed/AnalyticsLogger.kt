package unnamed

import android.util.Log

/**
 * The analytics SDK's log. Debug lines are written only while debug logging is on, for this
 * logger or for all ([setDebug]); warnings and errors always. Messages are format strings.
 */
class AnalyticsLogger @JvmOverloads constructor(private val tag: String = "Analytics") {
    private var debugLogging = false
    private var level = Log.INFO

    fun setDebugLogging(enabled: Boolean) {
        debugLogging = enabled
    }

    fun setDebugEnabled(enabled: Boolean) = setDebugLogging(enabled)

    /** Sets the lowest priority ([Log] constants) of the lines other than debug lines. */
    fun setLevel(priority: Int) {
        level = priority
    }

    private fun write(priority: Int, e: Throwable?, message: String?, args: Array<out Any?>) {
        if (if (priority <= Log.DEBUG) !(debugLogging || debugAll) else priority < level) return
        val text = if (message == null || args.isEmpty()) message.toString() else String.format(message, *args)
        Log.println(priority, tag, if (e == null) text else text + "\n" + Log.getStackTraceString(e))
    }

    fun debug(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, args)

    fun info(message: String?, vararg args: Any?) = write(Log.INFO, null, message, args)

    fun warn(message: String?, vararg args: Any?) = write(Log.WARN, null, message, args)

    fun warn(e: Throwable?, message: String?, vararg args: Any?) = write(Log.WARN, e, message, args)

    fun error(e: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, e, message, args)

    fun errorFormat(e: Throwable?, message: String?, vararg args: Any?) = error(e, message, *args)

    fun logError(message: String?) = write(Log.ERROR, null, message, emptyArray())

    fun logError(e: Throwable?, message: String?) = write(Log.ERROR, e, message, emptyArray())

    fun log(e: Throwable?, message: String?) = write(Log.ERROR, e, message, emptyArray())

    companion object {
        @Volatile
        private var debugAll = false

        @JvmStatic
        fun setDebug(enabled: Boolean) {
            debugAll = enabled
        }

        fun setDebugEnabled(enabled: Boolean) = setDebug(enabled)
    }
}
