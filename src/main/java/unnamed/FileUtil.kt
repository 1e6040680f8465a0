package unnamed

import java.io.File

object FileUtil {
    /** The text after the last dot of the file name, lower case; "" without one. */
    fun getFileExtension(file: File): String = file.extension.lowercase()
}
