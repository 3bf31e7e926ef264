package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;

/**
 * The account-opening plugin's database "kaihu.db": one row per broker with the phone number, the step reached
 * (curr_step) and when (update_time, epoch ms). The history page and the progress card read it.
 */
public final class DbHelper {
    private static DbHelper instance;
    private final Helper helper;

    private DbHelper(Context context) {
        helper = new Helper(context);
    }

    public static synchronized DbHelper getInstance(Context context) {
        // Keeps the application context, so the single instance does not hold an Activity.
        if (instance == null) {
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** The records of these brokers, the latest first. */
    public Cursor queryByQsIds(String[] qsIds) {
        String[] ids = qsIds == null ? new String[0] : qsIds;
        // One "?" per id, joined by commas: three ids give "?,?,?". With no ids the list is empty
        // and SQLite matches no rows.
        char[] marks = new char[Math.max(0, ids.length * 2 - 1)];
        Arrays.fill(marks, ',');
        for (int i = 0; i < marks.length; i += 2) {
            marks[i] = '?';
        }
        // rowid AS _id gives the column that CursorAdapter needs. update_time is text, so it is
        // cast in order to sort as numbers. The caller closes the cursor.
        return helper.getReadableDatabase().rawQuery("SELECT rowid AS _id, qs_id, phone_no, curr_step, update_time FROM kh_progress WHERE qs_id IN ("
                + new String(marks) + ") ORDER BY CAST(update_time AS INTEGER) DESC", ids);
    }

    public static synchronized void close() {
        if (instance != null) {
            instance.helper.close();
            // After close, the next getInstance opens a new helper.
            instance = null;
        }
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1, and onUpgrade does nothing, so raising the version leaves the table as it
            // is.
            super(context, "kaihu.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // qs_id is the primary key, so there is at most one row per broker.
            db.execSQL("CREATE TABLE kh_progress (qs_id TEXT PRIMARY KEY, phone_no TEXT, curr_step TEXT, update_time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
