/*
 * Joins SQLiteOpenHelper with the EventQueue contract for string payloads; create returns a
 * PayloadDatabase for the given database name, typed as this class.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** An [EventQueue] of payloads kept in an SQLite database. */
abstract class SQLiteDbHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version), EventQueue<String> {

    companion object {
        fun create(context: Context, dbName: String): SQLiteDbHelper = PayloadDatabase(context, dbName)
    }
}
