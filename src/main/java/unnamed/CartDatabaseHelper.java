/*
 * Opens cart.db and creates the books and cart tables, each with an autoincrement _id and an isbn
 * text column.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.co.valvilio.books.provider.BookProviderContract.BooksTable;
import jp.co.valvilio.books.provider.BookProviderContract.CartTable;

/**
 * Database of CartProvider: the books and cart tables, each keyed by _id and holding the isbn
 * that the provider's item URIs end in.
 */
public class CartDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cart.db";
    /**
     * Raising this version makes onUpgrade run on existing installs.
     */
    private static final int DATABASE_VERSION = 1;

    public CartDatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Table names come from the provider contract, so the provider's queries and this schema
        // name the same tables.
        db.execSQL("CREATE TABLE " + BooksTable.TABLE_NAME + " (" + BooksTable._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, isbn TEXT)");
        db.execSQL("CREATE TABLE " + CartTable.TABLE_NAME + " (" + CartTable._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, isbn TEXT)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // An upgrade discards every stored row whatever the old and new versions are: both tables
        // are dropped and then recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + BooksTable.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + CartTable.TABLE_NAME);
        onCreate(db);
    }
}
