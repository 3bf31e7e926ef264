/*
 * Declares a Room database that holds one table, built from the ConfirmNotStartGame entity, and
 * gives out one shared instance. Callers go through Companion.getDatabase, which builds the
 * database on first use and caches it in a volatile static field; later calls return the cached
 * object. Room's builder creates the MoniRoomDatabase_Impl subclass, which supplies the DAO
 * returned by getConfirmNotStartGameDao.
 */
package com.evtanix.android.weituo.moni.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.ConfirmNotStartGame;
import unnamed.ConfirmNotStartGameDao;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;

@Database(entities = {ConfirmNotStartGame.class}, version = 1)
public abstract class MoniRoomDatabase extends RoomDatabase {

    public static final MoniRoomDatabase.Companion Companion = new MoniRoomDatabase.Companion((DefaultConstructorMarker) null);
    // Volatile so that a database stored by one thread is visible to other threads that read it
    // outside the lock in getDatabase.
    private static volatile MoniRoomDatabase instance;

    public static final void setInstance(MoniRoomDatabase database) {
        MoniRoomDatabase.instance = database;
    }

    public static final MoniRoomDatabase getInstance() {
        return MoniRoomDatabase.instance;
    }

    // Implemented by MoniRoomDatabase_Impl, which creates the DAO lazily, once per database
    // object.
    public abstract ConfirmNotStartGameDao getConfirmNotStartGameDao();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the cached database. When none is cached yet, it builds one named
         * moni_room_database under the companion's lock and stores it before returning. Room gets
         * the application context, so the singleton keeps no reference to a shorter-lived context
         * such as an Activity.
         */
        public final MoniRoomDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            MoniRoomDatabase database = MoniRoomDatabase.getInstance();
            if (database == null) {
                synchronized(this) {
                    RoomDatabase built = Room.databaseBuilder(context.getApplicationContext(), MoniRoomDatabase.class, "moni_room_database").build();
                    Intrinsics.checkNotNullExpressionValue(built, "Room.databaseBuilder(\n  \u2026                ).build()");
                    database = (MoniRoomDatabase)built;
                    MoniRoomDatabase.setInstance(database);
                }
            }

            return database;
        }
    }
}
