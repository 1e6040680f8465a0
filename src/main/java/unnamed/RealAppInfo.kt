/*
 * AppInfo built from a Context's package name and the version name the PackageManager reports for
 * that package.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

internal data class RealAppInfo internal constructor(
    val name: String,
    override val version: String?
) : AppInfo() {

    internal constructor(context: Context) : this(
        name = context.packageName,
        version = versionNameOf(context)
    )

    companion object {

        private fun versionNameOf(context: Context): String? {
            return try {
                val info =
                    context.packageManager.getPackageInfo(context.packageName, 0)
                info.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                AnalyticsLogger().logError(e, "Failed to load current app version")
                null
            }
        }
    }
}
