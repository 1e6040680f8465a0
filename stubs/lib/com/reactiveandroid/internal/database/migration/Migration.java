// Stand-in for ReActiveAndroid (not served here): one schema step, run when the database opens at a
// newer version.
package com.reactiveandroid.internal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(SQLiteDatabase database);
}
