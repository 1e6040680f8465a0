package unnamed

import android.content.Context
import java.io.File

/**
 * Returns the file with the given [fileName] in the datastore directory of the app's files directory.
 *
 * @param fileName the name of the file
 * @return the datastore file
 */
internal fun Context.dataStoreFile(fileName: String): File {
    // Only the File path is built here; the datastore directory is not created.
    return File(applicationContext.filesDir, "datastore/$fileName")
}
