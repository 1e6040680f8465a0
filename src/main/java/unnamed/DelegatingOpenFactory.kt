// AutoCloser and AutoClosingRoomOpenHelper are internal to Room (public in its bytecode): reached here by suppression.
@file:Suppress("INVISIBLE_REFERENCE")

package unnamed

import androidx.room.AutoCloser
import androidx.room.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper

internal class DelegatingOpenFactory(
    private val delegate: SupportSQLiteOpenHelper.Factory,
    private val autoCloser: AutoCloser
) : SupportSQLiteOpenHelper.Factory {

    /**
     * Wraps each helper the delegate creates together with the shared autoCloser.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): AutoClosingRoomOpenHelper {
        return AutoClosingRoomOpenHelper(
            delegate.create(configuration),
            autoCloser
        )
    }
}
