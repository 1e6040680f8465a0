package unnamed

import android.content.Context

/** Holds the application context of the analytics SDK from its start. */
object AppContextHolder {
    var context: Context? = null
        private set

    @JvmStatic
    fun init(ctx: Context) {
        context = ctx.applicationContext
    }
}

/** The SDK environment is set up by the same start call. */
typealias SdkEnvironment = AppContextHolder
