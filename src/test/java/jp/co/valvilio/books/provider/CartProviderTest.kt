/*
 * Drives the app's content provider through the application's ContentResolver. It inserts,
 * queries, updates, deletes and applies a batch on the books and cart tables, checks the cart MIME
 * type, counts change notifications on the cart URI, and expects item URIs to be refused.
 */
package jp.co.valvilio.books.provider

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.database.ContentObserver
import android.net.Uri
import jp.co.valvilio.books.provider.BookProviderContract.BooksTable
import jp.co.valvilio.books.provider.BookProviderContract.CartTable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import jp.co.valvilio.books.AppRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(AppRunner::class)
class CartProviderTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver

    /**
     * Reads only the isbn column, sorted by isbn, until moveToNext returns false. use closes the
     * cursor even if reading throws, and !! fails the test if the provider returns no cursor.
     */
    private fun isbns(uri: Uri): List<String> =
        resolver.query(uri, arrayOf("isbn"), null, null, "isbn")!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    private fun isbn(value: String) = ContentValues().apply { put("isbn", value) }

    @Test
    fun booksAndCartAreWrittenAndReadThroughTheResolver() {
        val changed = mutableListOf<Uri?>()
        // With notifyForDescendants false, changes reported under child URIs of the cart URI are
        // not delivered to this observer.
        resolver.registerContentObserver(CartTable.CONTENT_URI, false, object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean, uri: Uri?) { changed += uri }
        })

        // Insert answers with the table URI plus the isbn as the last path segment.
        assertEquals(Uri.parse("content://jp.co.valvilio.books/books/978-1"), resolver.insert(BooksTable.CONTENT_URI, isbn("978-1")))
        resolver.insert(CartTable.CONTENT_URI, isbn("978-2"))
        resolver.insert(CartTable.CONTENT_URI, isbn("978-3"))
        assertEquals(listOf("978-1"), isbns(BooksTable.CONTENT_URI))
        assertEquals(listOf("978-2", "978-3"), isbns(CartTable.CONTENT_URI))

        // Each call reports one affected row: 978-2 becomes 978-4, then 978-3 is removed, leaving
        // only 978-4.
        assertEquals(1, resolver.update(CartTable.CONTENT_URI, isbn("978-4"), "isbn = ?", arrayOf("978-2")))
        assertEquals(1, resolver.delete(CartTable.CONTENT_URI, "isbn = ?", arrayOf("978-3")))
        assertEquals(listOf("978-4"), isbns(CartTable.CONTENT_URI))

        // The operations run in list order under the provider's authority. They touch only books,
        // adding 978-5 and removing 978-1.
        resolver.applyBatch("jp.co.valvilio.books", arrayListOf(
            ContentProviderOperation.newInsert(BooksTable.CONTENT_URI).withValues(isbn("978-5")).build(),
            ContentProviderOperation.newDelete(BooksTable.CONTENT_URI).withSelection("isbn = ?", arrayOf("978-1")).build(),
        ))
        assertEquals(listOf("978-5"), isbns(BooksTable.CONTENT_URI))
        assertTrue(resolver.getType(CartTable.CONTENT_URI)!!.run { startsWith("vnd.android.cursor.dir/") && endsWith(".cart") })

        // Notifications are counted only after the main looper runs. Four is the number of cart
        // writes: two inserts, one update and one delete. The batch changed only books.
        ShadowLooper.idleMainLooper()
        assertEquals(4, changed.size)
    }

    @Test
    fun unknownUriIsRefused() {
        // A single-item cart URI matches no route the provider serves, so query, insert and delete
        // each throw UnsupportedOperationException.
        val item = CartTable.buildItemUri("978-1")
        assertThrows(UnsupportedOperationException::class.java) { resolver.query(item, null, null, null, null) }
        assertThrows(UnsupportedOperationException::class.java) { resolver.insert(item, isbn("978-1")) }
        assertThrows(UnsupportedOperationException::class.java) { resolver.delete(item, null, null) }
    }
}
