/*
 * Provides a static hook that takes a Room auto-migration callback and a database but performs no
 * work.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationCallback;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AutoMigrations {
  public static void runAutoMigration(
      @NonNull AutoMigrationCallback provider, SupportSQLiteDatabase db) {
    // no-op by default
  }
}
