// Stand-in for ReActiveAndroid (not served here): a row of a @Table class, stored by save() and
// removed by delete() through its @PrimaryKey field.
package com.reactiveandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;

import java.lang.reflect.Field;

public abstract class Model {

    public Long save() {
        try {
            SQLiteDatabase database = ReActiveAndroid.database(getClass());
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : ReActiveAndroid.fields(getClass())) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    idField = field;
                    if (field.get(this) == null) {
                        continue;
                    }
                }
                putValue(values, ReActiveAndroid.columnName(field), field.get(this));
            }
            long id = database.insertWithOnConflict(tableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (idField != null) {
                idField.set(this, id);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void delete() {
        try {
            for (Field field : ReActiveAndroid.fields(getClass())) {
                if (field.isAnnotationPresent(PrimaryKey.class) && field.get(this) != null) {
                    ReActiveAndroid.database(getClass()).delete(tableName(),
                            ReActiveAndroid.columnName(field) + " = ?", new String[]{String.valueOf(field.get(this))});
                    field.set(this, null);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private String tableName() {
        return getClass().getAnnotation(Table.class).name();
    }

    /**
     * A value that is not null, a Boolean or a Number is stored as its toString() text, and
     * fromCursor reads back only String, integer, boolean and floating-point fields, so a Date
     * field stays unset, unlike ReActiveAndroid, which converts such types through its type
     * serializers.
     */
    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Number && !(value instanceof Double || value instanceof Float)) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, value.toString());
        }
    }

    /** Fills a new instance of the model class from the cursor's current row. */
    static <T> T fromCursor(Class<T> model, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = model.getDeclaredConstructor();
            constructor.setAccessible(true);
            T item = constructor.newInstance();
            for (Field field : ReActiveAndroid.fields(model)) {
                int index = cursor.getColumnIndex(ReActiveAndroid.columnName(field));
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(item, cursor.getString(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(item, cursor.getLong(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(item, cursor.getInt(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(item, cursor.getInt(index) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(item, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(item, cursor.getFloat(index));
                }
            }
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
