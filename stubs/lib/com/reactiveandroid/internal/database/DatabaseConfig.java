// Stand-in for ReActiveAndroid (not served here): a database class (annotated @Database) and its
// migrations.
package com.reactiveandroid.internal.database;

import com.reactiveandroid.internal.database.migration.Migration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DatabaseConfig {
    public final Class<?> databaseClass;
    public final List<Migration> migrations;

    private DatabaseConfig(Builder builder) {
        databaseClass = builder.databaseClass;
        migrations = builder.migrations;
    }

    public static final class Builder {
        private final Class<?> databaseClass;
        private final List<Migration> migrations = new ArrayList<>();

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        public Builder addMigrations(Migration... migrations) {
            this.migrations.addAll(Arrays.asList(migrations));
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
