// Stand-in for ReActiveAndroid (not served here): opens each configured database with Android's
// SQLiteOpenHelper at its @Database version, runs the configured migrations on upgrade, and
// creates a model's table from its annotations when the model is first used.
package com.reactiveandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.Database;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;
import com.reactiveandroid.annotation.Unique;
import com.reactiveandroid.internal.database.DatabaseConfig;
import com.reactiveandroid.internal.database.migration.Migration;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ReActiveAndroid {
    private static Context context;
    private static final Map<Class<?>, SQLiteOpenHelper> helpers = new HashMap<>();
    private static final Set<Class<?>> createdTables = new HashSet<>();

    private ReActiveAndroid() {
    }

    public static synchronized void init(ReActiveConfig config) {
        context = config.context;
        for (final DatabaseConfig db : config.databaseConfigs) {
            Database info = db.databaseClass.getAnnotation(Database.class);
            helpers.put(db.databaseClass, new SQLiteOpenHelper(context, info.name(), null, info.version()) {
                // This stub's onCreate creates no tables: database() creates each model's table on
                // its first use, unlike ReActiveAndroid, which creates a database's tables when
                // the database is created.
                @Override
                public void onCreate(SQLiteDatabase database) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                    for (Migration migration : db.migrations) {
                        if (migration.startVersion >= oldVersion && migration.endVersion <= newVersion) {
                            migration.migrate(database);
                        }
                    }
                }
            });
        }
    }

    public static synchronized void destroy() {
        for (SQLiteOpenHelper helper : helpers.values()) {
            helper.close();
        }
        helpers.clear();
        createdTables.clear();
        context = null;
    }

    public static Context getContext() {
        return context;
    }

    /** The writable database of a model's table, its table created on first use. */
    static synchronized SQLiteDatabase database(Class<?> model) {
        Table table = model.getAnnotation(Table.class);
        SQLiteOpenHelper helper = helpers.get(table.database());
        if (helper == null) {
            throw new IllegalStateException("ReActiveAndroid is not initialised for " + table.database());
        }
        SQLiteDatabase database = helper.getWritableDatabase();
        if (createdTables.add(model)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name()).append(" (");
            String separator = "";
            for (Field field : fields(model)) {
                sql.append(separator).append(columnName(field)).append(' ').append(sqlType(field));
                separator = ", ";
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    sql.append(" PRIMARY KEY AUTOINCREMENT");
                }
                Unique unique = field.getAnnotation(Unique.class);
                if (unique != null) {
                    sql.append(" UNIQUE ON CONFLICT ").append(unique.onUniqueConflict().name());
                }
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    static Iterable<Field> fields(Class<?> model) {
        java.util.List<Field> result = new java.util.ArrayList<>();
        for (Class<?> c = model; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class) || field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    static String columnName(Field field) {
        PrimaryKey key = field.getAnnotation(PrimaryKey.class);
        return key != null ? key.name() : field.getAnnotation(Column.class).name();
    }

    private static String sqlType(Field field) {
        Class<?> type = field.getType();
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }
}
