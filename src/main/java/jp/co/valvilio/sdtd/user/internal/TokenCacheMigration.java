/*
 * Copies tokens from a legacy SQLite token cache file into the current token store, then deletes
 * that file. Nothing runs unless the old file exists.
 */
package jp.co.valvilio.sdtd.user.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.io.File;

import unnamed.TagLogger;
import unnamed.TokenRecord;
import unnamed.TokenStore;
import unnamed.TokenStores;

final class TokenCacheMigration {
  static void migrateTokenCache(@NonNull Context cxt) {
    File oldTokenCache = cxt.getDatabasePath("user__tokencache");
    if (oldTokenCache.exists()) {
      TokenStore store = TokenStores.getStore(cxt);
      TagLogger logger = new TagLogger("Migration");

      // Rows are imported only into an empty store, so existing tokens take precedence and the old
      // rows are then discarded.
      if (store.getTokens().isEmpty()) {
        try (SQLiteDatabase cache = SQLiteDatabase.openDatabase(
            oldTokenCache.getPath(), null, SQLiteDatabase.OPEN_READONLY, null);

            Cursor tokens = cache.query("user__tokencache",
                new String[]{"tokenId", "token", "tokenData", "validUntil"},
                null, new String[0], null, null, null, null)) {

          while (tokens.moveToNext()) {
            store.add(new TokenRecord(
                tokens.getString(tokens.getColumnIndex("tokenId")),
                tokens.getString(tokens.getColumnIndex("token")),
                tokens.getString(tokens.getColumnIndex("tokenData")),
                tokens.getLong(tokens.getColumnIndex("validUntil"))));
          }
        } catch (Exception e) {
          // A failure partway leaves the rows added so far in the store. It is logged, not
          // rethrown.
          logger.error("Could not migrate access tokens to encrypted store", e);
        }
      }

      boolean deleted;
      // Deletion happens even when the import was skipped or failed, so the old file is not
      // migrated again on later starts.
      try {
        deleted = oldTokenCache.delete();
      } catch (SecurityException e) {
        logger.error("Could not delete old token cache", e);
        deleted = false;
      }

      if (deleted) {
        logger.info("Deleted old token cache file at " + oldTokenCache.getAbsolutePath());
      }
    }
  }
}
