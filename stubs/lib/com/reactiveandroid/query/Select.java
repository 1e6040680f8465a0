// Stand-in for ReActiveAndroid (not served here): SELECT * FROM a model's table, with WHERE (its
// arguments bound as parameters) and ORDER BY. Each step returns a new query, as in the library.
package com.reactiveandroid.query;

import android.database.Cursor;

import com.reactiveandroid.ModelAccess;

import java.util.ArrayList;
import java.util.List;

public final class Select {
    private Select() {
    }

    public static <T> From<T> from(Class<T> model) {
        return new From<>(model, null, new String[0], null);
    }

    public static class From<T> {
        final Class<T> model;
        final String where;
        final String[] args;
        final String orderBy;

        From(Class<T> model, String where, String[] args, String orderBy) {
            this.model = model;
            this.where = where;
            this.args = args;
            this.orderBy = orderBy;
        }

        public Where<T> where(String clause, Object... arguments) {
            String[] strings = new String[arguments.length];
            for (int i = 0; i < arguments.length; i++) {
                strings[i] = arguments[i] == null ? null : String.valueOf(arguments[i]);
            }
            return new Where<>(model, clause, strings, orderBy);
        }

        public From<T> orderBy(String order) {
            return new From<>(model, where, args, order);
        }

        public List<T> fetch() {
            List<T> result = new ArrayList<>();
            try (Cursor cursor = ModelAccess.query(model, where, args, orderBy)) {
                while (cursor.moveToNext()) {
                    result.add(ModelAccess.fromCursor(model, cursor));
                }
            }
            return result;
        }

        public T fetchSingle() {
            List<T> rows = fetch();
            return rows.isEmpty() ? null : rows.get(0);
        }
    }

    public static final class Where<T> extends From<T> {
        Where(Class<T> model, String where, String[] args, String orderBy) {
            super(model, where, args, orderBy);
        }
    }
}
