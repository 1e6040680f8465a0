/*
 * Collects a table name and ANDed selection clauses with their positional arguments, then runs one
 * query, update or delete on the given database. Nothing resets the builder, so clauses only
 * accumulate.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds the table and selection of one provider call. Each where() adds its clause with AND, its
 * arguments following in the same order.
 */
public class TableQueryBuilder {

    private String table;
    private final StringBuilder selection = new StringBuilder();
    private final ArrayList<String> selectionArgs = new ArrayList<>();

    public TableQueryBuilder table(final String table) {
        this.table = table;
        return this;
    }

    public TableQueryBuilder where(final String selection, final String[] selectionArgs) {
        // A null or empty clause adds nothing, and its arguments are ignored too.
        if (TextUtils.isEmpty(selection)) {
            return this;
        }
        if (this.selection.length() > 0) {
            this.selection.append(" AND ");
        }
        // The parentheses keep a clause's own OR from mixing with the AND, e.g. where("a=? OR
        // b=?") then where("c=?") gives "(a=? OR b=?) AND (c=?)" with the arguments in that order.
        this.selection.append('(').append(selection).append(')');
        if (selectionArgs != null) {
            this.selectionArgs.addAll(Arrays.asList(selectionArgs));
        }
        return this;
    }

    private String getSelection() {
        // Null when there are no clauses, so the call covers every row of the table.
        return selection.length() == 0 ? null : selection.toString();
    }

    private String[] getSelectionArgs() {
        return selectionArgs.toArray(new String[0]);
    }

    public Cursor query(final SQLiteDatabase db, final String[] projection, final String orderBy) {
        return db.query(table, projection, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int update(final SQLiteDatabase db, final ContentValues values) {
        return db.update(table, values, getSelection(), getSelectionArgs());
    }

    public int delete(final SQLiteDatabase db) {
        return db.delete(table, getSelection(), getSelectionArgs());
    }
}
