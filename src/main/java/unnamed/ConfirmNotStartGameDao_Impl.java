/*
 * Runs both statements directly on the SQLite database that the Room database's open helper
 * provides.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

/** The ConfirmNotStartGameDao of a MoniRoomDatabase. */
public final class ConfirmNotStartGameDao_Impl implements ConfirmNotStartGameDao {
    private final RoomDatabase database;

    public ConfirmNotStartGameDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public boolean exists(String yybId) {
        // LIMIT 1 stops at the first match, and try-with-resources closes the cursor; moveToFirst
        // is true only when a row came back.
        try (Cursor c = database.getOpenHelper().getReadableDatabase().query(
                "SELECT 1 FROM t_confirm_not_start_game WHERE yyb_id = ? LIMIT 1", new Object[]{yybId})) {
            return c.moveToFirst();
        }
    }

    @Override
    public void insert(String yybId) {
        ContentValues values = new ContentValues();
        values.put("yyb_id", yybId);
        // With the unique index on yyb_id, CONFLICT_IGNORE turns a repeated insert into a no-op
        // instead of an error.
        database.getOpenHelper().getWritableDatabase()
                .insert("t_confirm_not_start_game", SQLiteDatabase.CONFLICT_IGNORE, values);
    }
}
