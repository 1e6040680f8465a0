package unnamed

import android.content.Context
import android.content.res.Configuration
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal object ContextExtension {

    private val logger = PushLogger(ContextExtension::class.java.simpleName)

    /**
     * Copies a media asset to cache.
     *
     * @param [path] The path of file in assets
     */
    fun Context.copyAssetToCache(path: String?): String? {
        // A null path skips the copy and returns null without touching the cache directory.
        path?.let {
            // The asset path is reused under cacheDir, so a nested asset path needs its parent
            // folders to already exist there.
            val file = File(cacheDir, path)

            try {
                assets.open(path).use { inputStream ->
                    file.outputStream().use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                // The path is returned only after both streams are closed, so the cached file is
                // complete.
                return file.path

            } catch (e: IOException) {
                logger.error(e, "Failed to fetch media file from assets folder")
            }
        }

        return null
    }

    /**
     * Gets the resource id for a drawable resource.
     *
     * @param [name] The name of drawable
     */
    fun getDrawableId(context: Context, name: String?): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)

    /**
     * Gets the resource id for a raw resource.
     *
     * @param [name] The name of raw
     */
    fun getRawResourceId(context: Context, name: String?): Int =
        context.resources.getIdentifier(name, "raw", context.packageName)

    /**
     * Get the app's dark mode status.
     *
     */
    fun isDarkMode(context: Context): Boolean =
        when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            // Any night mode other than yes, including undefined, counts as light mode.
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            else -> false
        }
}
