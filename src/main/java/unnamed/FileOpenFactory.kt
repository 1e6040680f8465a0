package unnamed

import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

class FileOpenFactory(
        private val databaseName: String?,
        private val databaseFile: File?,
        private val inputStreamProvider: Callable<InputStream>?,
        private val mDelegate: OpenHelper.Factory
) : OpenHelper.Factory {

    /**
     * Each call wraps a new delegate helper in CopyOpenHelper, passing the name, file and stream
     * source unchanged along with the callback's version.
     */
    override fun create(configuration: OpenHelper.Configuration): OpenHelper {
        return CopyOpenHelper(
            configuration.context,
            databaseName, databaseFile, inputStreamProvider,
            configuration.callback.version,
            mDelegate.create(configuration)
        )
    }
}
