/*
 * Adapts WCDB's SQLiteOpenHelper to androidx's SupportSQLiteOpenHelper, so a Room-style Callback
 * can drive a WCDB database opened with a password and cipher spec. The outer class forwards each
 * call to a Delegate, which wraps the raw WCDB database in a WCDBDatabase cached in a one-element
 * array. The lifecycle hooks and the getters all pass through wrap, so the callback and callers
 * see the same wrapper until close clears it.
 */
package unnamed;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.wcdb.DatabaseErrorHandler;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;
import com.tencent.wcdb.room.db.WCDBDatabase;

public class WCDBOpenHelper implements SupportSQLiteOpenHelper {
    public final Delegate mDelegate;

    public static class Delegate extends SQLiteOpenHelper {
        public final SupportSQLiteOpenHelper.Callback callback;
        public boolean asyncCheckpointEnabled;

        public final WCDBDatabase[] databases;

        public Delegate(Context context, String name, WCDBDatabase[] databases, byte[] password, SQLiteCipherSpec cipherSpec, Callback callback) {
            // The error handler is built before this constructor's body runs, so it reads the
            // databases array parameter rather than a field; the same array is stored below, which
            // is how the handler sees later wrappers.
            super(context, name, password, cipherSpec, null, callback.version, new DatabaseErrorHandler() {
                @Override
                public void onCorruption(SQLiteDatabase corruptedDatabase) {
                    WCDBDatabase database = databases[0];
                    // Corruption seen before any wrapper exists is not passed to the callback.
                    if (database != null) {
                        callback.onCorruption(database);
                    }
                }
            });
            this.callback = callback;
            this.databases = databases;
            this.asyncCheckpointEnabled = false;
        }

        public SupportSQLiteDatabase getReadable() {
            return wrap(super.getReadableDatabase());
        }

        public WCDBDatabase wrap(SQLiteDatabase database) {
            // The first database wrapped after construction or close is kept, and later calls
            // return it even when handed a different SQLiteDatabase.
            if (this.databases[0] == null) {
                this.databases[0] = new WCDBDatabase(database);
            }
            return this.databases[0];
        }

        public SupportSQLiteDatabase getWritable() {
            return wrap(super.getWritableDatabase());
        }

        @Override 
        public synchronized void close() {
            super.close();
            // Clearing the slot after super.close lets the next open build a fresh wrapper instead
            // of returning one around a closed database.
            this.databases[0] = null;
        }

        @Override 
        public void onConfigure(SQLiteDatabase database) {
            // This is applied before the callback, so the callback's onConfigure sees the setting;
            // a change made through setAsyncCheckpointEnabled takes effect only on a later
            // onConfigure.
            database.setAsyncCheckpointEnabled(this.asyncCheckpointEnabled);
            this.callback.onConfigure(wrap(database));
        }

        @Override 
        public void onCreate(SQLiteDatabase database) {
            this.callback.onCreate(wrap(database));
        }

        @Override 
        public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            this.callback.onDowngrade(wrap(database), oldVersion, newVersion);
        }

        @Override 
        public void onOpen(SQLiteDatabase database) {
            this.callback.onOpen(wrap(database));
        }

        @Override 
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            this.callback.onUpgrade(wrap(database), oldVersion, newVersion);
        }
    }

    public WCDBOpenHelper(Context context, String name, byte[] password, SQLiteCipherSpec cipherSpec, SupportSQLiteOpenHelper.Callback callback) {
        this.mDelegate = createDelegate(context, name, password, cipherSpec, callback);
    }

    public final Delegate createDelegate(Context context, String name, byte[] password, SQLiteCipherSpec cipherSpec, SupportSQLiteOpenHelper.Callback callback) {
        return new Delegate(context, name, new WCDBDatabase[1], password, cipherSpec, callback);
    }

    public void setAsyncCheckpointEnabled(boolean enabled) {
        this.mDelegate.asyncCheckpointEnabled = enabled;
    }

    @Override 
    public void close() {
        this.mDelegate.close();
    }

    @Override 
    public String getDatabaseName() {
        return this.mDelegate.getDatabaseName();
    }

    @Override 
    public SupportSQLiteDatabase getReadableDatabase() {
        return this.mDelegate.getReadable();
    }

    @Override 
    public SupportSQLiteDatabase getWritableDatabase() {
        return this.mDelegate.getWritable();
    }

    @Override 
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        this.mDelegate.setWriteAheadLoggingEnabled(enabled);
    }
}
