// Stand-in for ReActiveAndroid (not served here): runs an SQL script from the app's assets, one
// statement per ';'.
package com.reactiveandroid.internal.utils;

import android.database.sqlite.SQLiteDatabase;

import com.reactiveandroid.ReActiveAndroid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AssetsSqlMigration {
    private AssetsSqlMigration() {
    }

    public static void executeSqlScript(SQLiteDatabase database, String assetPath) {
        String script;
        try (InputStream in = ReActiveAndroid.getContext().getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            script = out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + assetPath, e);
        }
        for (String statement : script.split(";")) {
            if (!statement.trim().isEmpty()) {
                database.execSQL(statement.trim());
            }
        }
    }
}
