/*
 * Supplies the concrete Room plumbing behind MoniRoomDatabase: the schema of its single table
 * t_confirm_not_start_game, the checks run when the file opens, change tracking for that table, a
 * full wipe, and the DAO. Room calls createOpenHelper while it builds the database. The helper's
 * delegate creates the tables on first open, validates the stored schema against the expected one,
 * and forwards lifecycle events to registered callbacks. onOpen stores the opened SQLite handle
 * and starts the invalidation tracker, which watches the table listed in
 * createInvalidationTracker.
 */
package com.evtanix.android.weituo.moni.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.ConfirmNotStartGameDao;
import unnamed.ConfirmNotStartGameDao_Impl;

public final class MoniRoomDatabase_Impl extends MoniRoomDatabase {
   private volatile ConfirmNotStartGameDao confirmDao;

   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The delegate is built for schema version 1, matching the @Database annotation. The
      // identity hash passed after it must equal the one written into room_master_table, or Room
      // treats the schema on disk as a different one.
      RoomOpenHelper helper = new RoomOpenHelper(configuration, (RoomOpenHelper.Delegate)(new RoomOpenHelper.Delegate(1) {
         public void createAllTables(SupportSQLiteDatabase database) {
            // yyb_id is required text, and the unique index created next lets a given value appear
            // in at most one row; id is filled in automatically when a row is inserted without
            // one.
            database.execSQL("CREATE TABLE IF NOT EXISTS `t_confirm_not_start_game` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `yyb_id` TEXT NOT NULL)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_t_confirm_not_start_game_yyb_id` ON `t_confirm_not_start_game` (`yyb_id`)");
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Row 42 stores the schema identity hash that Room reads back on later opens to detect
            // schema changes.
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e138c354f9a4fb4cc03dd73699359eef')");
         }

         // Runs during a destructive migration: the data table is dropped, then every registered
         // callback is told, in list order.
         public void dropAllTables(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `t_confirm_not_start_game`");
            if (MoniRoomDatabase_Impl.this.mCallbacks != null) {
               int size = MoniRoomDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  ((RoomDatabase.Callback)MoniRoomDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(database);
               }
            }

         }

         public void onCreate(SupportSQLiteDatabase database) {
            if (MoniRoomDatabase_Impl.this.mCallbacks != null) {
               int size = MoniRoomDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  ((RoomDatabase.Callback)MoniRoomDatabase_Impl.this.mCallbacks.get(i)).onCreate(database);
               }
            }

         }

         public void onOpen(SupportSQLiteDatabase database) {
            // mDatabase is set before the tracker is initialised and the callbacks run, so both
            // work against the handle that is now open.
            MoniRoomDatabase_Impl.this.mDatabase = database;
            MoniRoomDatabase_Impl.this.internalInitInvalidationTracker(database);
            if (MoniRoomDatabase_Impl.this.mCallbacks != null) {
               int size = MoniRoomDatabase_Impl.this.mCallbacks.size();

               for(int i = 0; i < size; ++i) {
                  ((RoomDatabase.Callback)MoniRoomDatabase_Impl.this.mCallbacks.get(i)).onOpen(database);
               }
            }

         }

         public void onPreMigrate(SupportSQLiteDatabase database) {
            // Removes full-text-search sync triggers before a migration runs.
            DBUtil.dropFtsSyncTriggers(database);
         }

         public void onPostMigrate(SupportSQLiteDatabase database) {
         }

         // Builds the table shape the entity expects and compares it with what TableInfo reads
         // from the file. That shape is id as a nullable INTEGER at primary key position 1, yyb_id
         // as TEXT NOT NULL, no foreign keys, and one unique index on yyb_id. A mismatch gives an
         // invalid result carrying both descriptions, which makes Room reject the database.
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
            HashMap columns = new HashMap(2);
            columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String)null, 1));
            columns.put("yyb_id", new TableInfo.Column("yyb_id", "TEXT", true, 0, (String)null, 1));
            HashSet foreignKeys = new HashSet(0);
            HashSet indices = new HashSet(1);
            indices.add(new TableInfo.Index("index_t_confirm_not_start_game_yyb_id", true, Arrays.asList("yyb_id")));
            TableInfo expected = new TableInfo("t_confirm_not_start_game", columns, foreignKeys, indices);
            TableInfo existing = TableInfo.read(database, "t_confirm_not_start_game");
            return !expected.equals(existing) ? new RoomOpenHelper.ValidationResult(false, "t_confirm_not_start_game(com.evtanix.android.weituo.moni.entity.ConfirmNotStartGame).\n Expected:\n" + expected + "\n" + " Found:\n" + existing) : new RoomOpenHelper.ValidationResult(true, (String)null);
         }
      }), "e138c354f9a4fb4cc03dd73699359eef", "2a70df9a1096bb0c391ac6bbd4fcf8ef");
      // The Room helper is installed as the open callback, so its delegate runs whenever the
      // configured factory creates or opens the named file.
      SupportSQLiteOpenHelper.Configuration openHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(helper).build();
      return configuration.sqliteOpenHelperFactory.create(openHelperConfig);
   }

   public InvalidationTracker createInvalidationTracker() {
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      // Only t_confirm_not_start_game is observed; both maps are empty because there are no shadow
      // tables or views.
      return new InvalidationTracker(this, shadowTables, viewTables, new String[]{"t_confirm_not_start_game"});
   }

   public void clearAllTables() {
      // Refuses the main thread, since the delete, checkpoint and VACUUM below block on disk I/O.
      super.assertNotMainThread();
      SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
      boolean inProgress = false;

      try {
         inProgress = true;
         super.beginTransaction();
         // All rows are removed inside one transaction, so the delete commits as a unit.
         database.execSQL("DELETE FROM `t_confirm_not_start_game`");
         super.setTransactionSuccessful();
         inProgress = false;
      } finally {
         if (inProgress) {
            super.endTransaction();
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction()) {
               database.execSQL("VACUUM");
            }

         }
      }

      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages into the main file
      // before VACUUM compacts it. SQLite cannot VACUUM inside an open transaction, so that step
      // is skipped while an outer transaction is still active.
      database.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!database.inTransaction()) {
         database.execSQL("VACUUM");
      }

   }

   /**
    * Creates the DAO at most once per database object. The unlocked fast path returns an existing
    * instance, and the second null check under the lock keeps two threads that both saw null from
    * each creating one.
    */
   public ConfirmNotStartGameDao getConfirmNotStartGameDao() {
      if (this.confirmDao != null) {
         return this.confirmDao;
      } else {
         synchronized(this) {
            if (this.confirmDao == null) {
               this.confirmDao = new ConfirmNotStartGameDao_Impl(this);
            }

            return this.confirmDao;
         }
      }
   }
}
