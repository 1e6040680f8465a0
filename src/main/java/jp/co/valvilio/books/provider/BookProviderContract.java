package jp.co.valvilio.books.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Defines the base URI of the books content provider and the URIs of the
 * tables it serves.
 */
public class BookProviderContract {

    /**
     * The URI for the content provider
     */

    public static final Uri CONTENT_URI = Uri.parse("content://jp.co.valvilio.books");

    /**
     * The books table.
     */
    public static class BooksTable implements BaseColumns {

        /**
         * The table for this database.
         */
        public static final String TABLE_NAME
                = "books";

        /**
         * The URI for the books table.
         */
        public static final Uri CONTENT_URI =
                BookProviderContract.CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

        /**
         * Build a URI for a single book.
         *
         * @param itemId the key appended to the table URI.
         */
        public static Uri buildItemUri(final String itemId) {
            // appendPath encodes itemId as one segment. For example, "978" gives the books URI
            // followed by "/978". Only the table paths are registered in the provider's
            // UriMatcher, so these item URIs are not.
            return CONTENT_URI.buildUpon().appendPath(itemId).build();
        }

    }

    /**
     * The cart table.
     */
    public static class CartTable implements BaseColumns {

        /**
         * The table for this database.
         */
        public static final String TABLE_NAME = "cart";

        /**
         * The URI for the cart table.
         */
        public static final Uri CONTENT_URI =
                BookProviderContract.CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

        /**
         * Build a URI for a single cart item.
         *
         * @param itemId the key appended to the table URI.
         */
        public static Uri buildItemUri(final String itemId) {
            // Built the same way as the books item URI. The resulting cart item URI is also
            // unmatched by the provider.
            return CONTENT_URI.buildUpon().appendPath(itemId).build();
        }

    }


}
