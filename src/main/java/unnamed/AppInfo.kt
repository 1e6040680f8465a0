/*
 * Holds one shared AppInfo; call initialize with a Context before reading instance, or access
 * throws.
 */
package unnamed

import android.content.Context

internal abstract class AppInfo internal constructor() {
    abstract val version: String?

    companion object {
        lateinit var instance: AppInfo

        fun initialize(context: Context) {
            instance = RealAppInfo(context)
        }
    }
}
