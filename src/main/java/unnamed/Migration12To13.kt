/*
 * Room migration from version 12 to 13. It replaces NULLs in workspec's required_network_type and
 * content_uri_triggers with non-null values.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration12To13 : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "UPDATE workspec SET required_network_type = 0 WHERE required_network_type IS NULL "
        )

        db.execSQL(
            "UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL"
        )
    }
}
