// SQLiteCopyOpenHelper is internal to Room (public in its bytecode): reached here by suppression.
@file:Suppress("INVISIBLE_REFERENCE")

package unnamed

import androidx.room.SQLiteCopyOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * Wraps helpers from mDelegate in SQLiteCopyOpenHelper so the database can be seeded from
 * databaseName, databaseFile or inputStreamProvider. All three are nullable and are passed on as
 * given.
 */
class FileOpenFactory(
        private val databaseName: String?,
        private val databaseFile: File?,
        private val inputStreamProvider: Callable<InputStream>?,
        private val mDelegate: SupportSQLiteOpenHelper.Factory
) : SupportSQLiteOpenHelper.Factory {

    /**
     * The delegate helper is built from the same configuration whose context and callback version
     * the copy helper receives, so both work with one version number.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return SQLiteCopyOpenHelper(
            configuration.context,
            databaseName, databaseFile, inputStreamProvider,
            configuration.callback.version,
            mDelegate.create(configuration)
        )
    }
}
