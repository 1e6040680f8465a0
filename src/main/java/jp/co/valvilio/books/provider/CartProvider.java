/*
 * Serves the books and cart tables of a local SQLite database through the content provider
 * interface. A static UriMatcher maps the two table paths to codes 100 and 200. Each of query,
 * insert, update, delete and getType switches on that code to pick a table or a type, and URIs
 * that match neither code throw UnsupportedOperationException. The database helper is created in
 * onCreate and hands out a readable or writable database on each call. Writes notify observers of
 * the calling URI, and query cursors are registered to watch that URI.
 */
package jp.co.valvilio.books.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import jp.co.valvilio.books.provider.BookProviderContract.BooksTable;
import jp.co.valvilio.books.provider.BookProviderContract.CartTable;

import unnamed.TableQueryBuilder;
import unnamed.CartDatabaseHelper;

public class CartProvider extends ContentProvider {

    /**
     * Built once when the class loads. Only the two bare table paths are registered, so a URI with
     * any further segment, such as the item URIs that insert returns, matches NO_MATCH.
     */
    private static final UriMatcher uriMatcher = createUriMatcher();

    /**
     * Set in onCreate, which the platform runs before other calls reach the provider; every data
     * method reads it.
     */
    private CartDatabaseHelper dbHelper;

    private static UriMatcher createUriMatcher() {
        // Unregistered URIs match NO_MATCH and end in the throwing default branches. The authority
        // string must equal the one in BookProviderContract.CONTENT_URI, or the contract's table
        // URIs would not match.
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // URI for accessing the books table
        matcher.addURI("jp.co.valvilio.books",
                BooksTable.TABLE_NAME, 100);
        // URI for accessing the cart table
        matcher.addURI("jp.co.valvilio.books",
                CartTable.TABLE_NAME, 200);
        return matcher;
    }

    /**
     * Turns a match code the caller has already computed into a builder bound to its table. query
     * uses this method; update and delete use buildTableQueryForUri, which computes the code
     * itself and picks the same tables.
     */
    private TableQueryBuilder buildTableQuery(final Uri uri, final int match) {
        final TableQueryBuilder builder = new TableQueryBuilder();
        switch (match) {
            case 100: // books
                return builder.table(BooksTable.TABLE_NAME);
            case 200: // cart
                return builder.table(CartTable.TABLE_NAME);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    private TableQueryBuilder buildTableQueryForUri(final Uri uri) {
        final TableQueryBuilder builder = new TableQueryBuilder();
        final int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 100: // books
                return builder.table(BooksTable.TABLE_NAME);
            case 200: // cart
                return builder.table(CartTable.TABLE_NAME);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        this.dbHelper = new CartDatabaseHelper(getContext());
        return true;
    }

    /**
     * Runs every operation inside one database transaction. If any apply call throws,
     * setTransactionSuccessful is skipped and endTransaction in the finally block rolls all of
     * them back; otherwise they all commit together.
     */
    @Override
    public ContentProviderResult[] applyBatch(@NonNull final ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            final int size = operations.size();
            ContentProviderOperation curr;
            final ContentProviderResult[] results = new ContentProviderResult[size];
            for (int i = 0; i < size; i++) {
                curr = operations.get(i);
                // Passing the results array and the index lets an operation use results of earlier
                // operations, so the array fills in order from 0 to size - 1.
                results[i] = curr.apply(this, results, i);
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int delete(@NonNull final Uri uri, final String selection, final String[] selectionArgs) {
        // get the SQLiteDatabase instance
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        final TableQueryBuilder builder = buildTableQueryForUri(uri);
        final int results = builder.where(selection, selectionArgs).delete(db);

        // Observers are notified even when zero rows were deleted; false means the change is not
        // flagged for a network sync.
        getContext().getContentResolver().notifyChange(uri, null, false);
        return results;
    }

    @Override
    public String getType(@NonNull final Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 100: // books
                // Both tables report directory (multi-row) types, since no single-item URI is
                // matched.
                return "vnd.android.cursor.dir/vnd.rakuten.books";
            case 200: // cart
                return "vnd.android.cursor.dir/vnd.rakuten.cart";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(@NonNull final Uri uri, final ContentValues values) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int uriType = uriMatcher.match(uri);
        Uri resultUri;
        switch (uriType) {
            case 100: // books
                // insertOrThrow throws when the insert fails, so in that case no notification is
                // sent and no result URI is built.
                db.insertOrThrow(BooksTable.TABLE_NAME, null, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                resultUri = BooksTable.buildItemUri(values.getAsString("isbn"));
                break;
            case 200: // cart
                db.insertOrThrow(CartTable.TABLE_NAME, null, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                resultUri = CartTable.buildItemUri(values.getAsString("isbn"));
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return resultUri;
    }

    @Override
    public Cursor query(@NonNull final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
                        final String sortOrder) {
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        TableQueryBuilder builder = buildTableQuery(uri, uriMatcher.match(uri));
        // Apply the selection.
        builder = builder.where(selection, selectionArgs);
        final Cursor cursor = builder.query(db, projection, sortOrder);
        // Registers the cursor for changes on the request URI, so the notifyChange calls in
        // insert, update and delete on that same URI reach its observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(@NonNull final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        final TableQueryBuilder builder = buildTableQueryForUri(uri);
        final int results = builder.where(selection, selectionArgs).update(db, values);

        // Like delete, this notifies observers whatever the number of rows changed.
        getContext().getContentResolver().notifyChange(uri, null, false);
        return results;
    }
}
