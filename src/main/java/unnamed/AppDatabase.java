package unnamed;

import com.reactiveandroid.annotation.Database;

/**
 * The app's ReActiveAndroid database (search keywords and saved searches). Version 14: App adds the
 * 13 to 14 migration script assets/migrations/14.sql.
 */
@Database(name = "books", version = 14)
public class AppDatabase {
}
