/*
 * Keeps string payloads as rows of one SQLite table and works as a bounded queue. Each public
 * method first calls ensureOpen, which opens a writable database, retrying once, and creates the
 * table. add appends rows until 5000 are stored, peekEntries reads the parameters of the first
 * count rows, and removeEntries deletes count consecutive ids starting at the first row's id.
 * Failures go to the error callback and the logger. removeEntries and the insert in add share one
 * lock across all instances.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.AnalyticsManagerImpl

internal class PayloadDatabase(context: Context, dbName: String) :
    SQLiteDbHelper(context, dbName, null, 1) {

    /**
     * Null until ensureOpen succeeds, and null again after closeDatabase.
     */
    private var database: SQLiteDatabase? = null
    private val logger = AnalyticsLogger()

    companion object {
        private val lock = Any()
    }

    /**
     * The table is made by createTable when the database is opened, so there is no schema work
     * here.
     */
    override fun onCreate(sqliteDb: SQLiteDatabase) {
        // Do nothing here.
    }

    override fun onUpgrade(sqliteDb: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Do nothing here.
    }

    private fun createTable(tableName: String) {
        logger.info("Creating table")
        val str = String.format(
            "CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY, parameters VARCHAR);",
            tableName
        )
        // Nothing is executed if the open failed and database is still null.
        if (database != null) {
            database!!.execSQL(str)
        }
    }

    private fun ensureOpen() {
        // If openDatabase returned null, database stays null and the next call tries to open
        // again.
        if (database == null) {
            // Open database.
            database = openDatabase(0)

            // Create table if not exists.
            createTable("rakuten_analytics")
        }
    }

    /**
     * Returns -1 when there is no database, no row, or an id that cannot be read.
     */
    private fun getFirstId(): Long {
        val cursor = database?.query("rakuten_analytics", null, null, null, null, null, null)
            ?: return -1

        var id: Long = -1
        if (cursor.moveToFirst()) {
            try {
                val idPos = cursor.getColumnIndex("_id")
                if (idPos >= 0) {
                    // The id is read as text and parsed; if parsing throws, the catch keeps id at
                    // -1.
                    val paramPerms = cursor.getString(idPos)
                    id = paramPerms.toLong()
                }
            } catch (e: Exception) {
                AnalyticsManagerImpl.errorCallback?.invoke(
                    AnalyticsException(
                        "An error occurred while deleting payload in database.",
                        e
                    )
                )
                logger.warn(e, "An error occurred while deleting payload in database.")
            }
        }

        cursor.close()
        return id
    }

    private fun openDatabase(retryCount: Int): SQLiteDatabase? {
        try {
            return writableDatabase
        } catch (e: SQLException) {
            // Close the db.
            database?.close()

            when {
                // Not retried yet, so retry once.
                retryCount < 1 -> return openDatabase(1)
                else -> {
                    // Log error through debug log and error callback.
                    AnalyticsManagerImpl.errorCallback?.invoke(
                        AnalyticsException(
                            "Failed to open database connection",
                            e
                        )
                    )
                    logger.error(e, "Failed to open database connection")
                    return null
                }
            }
        }
    }

    override fun removeEntries(count: Int): Boolean {
        synchronized(lock) {
            ensureOpen()
            val firstId = getFirstId()

            if (firstId >= 0) {
                var result = true

                // Ids are assumed to follow on from the first id: firstId 7 and count 3 delete ids
                // 7, 8 and 9.
                for (value: Long in firstId until firstId + count) {
                    try {
                        val deleted = database?.delete(
                            "rakuten_analytics",
                            "_id=$value",
                            null
                        )
                        // A missing id marks the result false but the loop goes on; deleted is
                        // null only when there is no database.
                        if (deleted != null && deleted == 0) {
                            logger.info(
                                "Tried to delete %d rows, but after %d rows no more rows were affected",
                                count,
                                deleted
                            )
                            result = false
                        }
                    } catch (e: SQLException) {
                        AnalyticsManagerImpl.errorCallback?.invoke(
                            AnalyticsException(
                                "Failed to delete all $count rows in the db",
                                e
                            )
                        )
                        logger.error(e, "failed to delete all %d rows in the db", count)
                        // An SQL error stops the loop, and the result so far is returned.
                        break
                    }
                }

                return result
            }
        }
        // Reached when the table is empty or the first id could not be read.
        return false
    }

    override fun peekEntries(count: Int): Collection<String> {
        ensureOpen()
        val list = mutableListOf<String>()
        val cursor = database?.query("rakuten_analytics", null, null, null, null, null, null)
            ?: return list

        // Rows are counted before the cursor is read, so an empty table returns an empty list.
        val numRows = DatabaseUtils.queryNumEntries(database, "rakuten_analytics")
        if (numRows > 0) {
            logger.info("Loaded %d records from db", numRows)

            val paramPerms = cursor.getColumnIndex("parameters")
            while (cursor.moveToNext()) {
                list.add(cursor.getString(paramPerms))
                // position counts from zero, so count 3 stops after rows 0, 1 and 2; a count of 0
                // or 1 still returns one row.
                if (cursor.position >= count - 1) {
                    // Stop once count entries have been read.
                    break
                }
            }
        }

        cursor.close()

        return list
    }

    override fun closeDatabase() {
        if (database != null && database!!.isOpen) {
            close()
            // Clearing the handle makes the next ensureOpen open a new connection.
            database = null
            logger.info("Database connection closed")
        }
    }

    override fun add(data: String) {
        ensureOpen()
        val size = size()
        // The size check runs outside the lock, and once 5000 rows are stored the new payload is
        // dropped without notice.
        if (size >= 5000) {
            return
        }

        synchronized(lock) {
            val values = ContentValues()
            values.put("parameters", data)
            database?.insert("rakuten_analytics", null, values)
        }
    }

    override fun size(): Int {
        ensureOpen()
        if (database == null) {
            return 0
        }

        // The row count is a Long, narrowed here to Int.
        return DatabaseUtils.queryNumEntries(database, "rakuten_analytics").toInt()
    }

    fun getDatabase(): SQLiteDatabase? {
        return database
    }
}
