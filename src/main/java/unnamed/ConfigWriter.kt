package unnamed

import java.io.File
import java.io.FileOutputStream

/**
 * Writes FeatureStore's files; FileConfigStore does it on a thread per call.
 */
interface ConfigWriter {
    fun copyFileAsync(srcFile: File, destFile: File, listener: ContentCallback<Any>)

    fun deleteLatestConfig(parentDirectory: File, listener: DeleteListener)

    fun writeObjectAsync(
        dataObject: Any,
        parentDirectory: File,
        fileName: String,
        listener: UpdateListener,
        sharedOutputStream: FileOutputStream? = null
    )
}
