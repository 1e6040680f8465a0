// Stand-in for ReActiveAndroid (not served here): the query package's way into the tables.
package com.reactiveandroid;

import android.database.Cursor;

import com.reactiveandroid.annotation.Table;

public final class ModelAccess {
    private ModelAccess() {
    }

    public static Cursor query(Class<?> model, String where, String[] args, String orderBy) {
        return ReActiveAndroid.database(model).query(model.getAnnotation(Table.class).name(), null, where,
                where == null ? null : args, null, null, orderBy);
    }

    public static <T> T fromCursor(Class<T> model, Cursor cursor) {
        return Model.fromCursor(model, cursor);
    }
}
