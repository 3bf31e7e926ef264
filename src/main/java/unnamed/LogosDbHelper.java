package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database behind the logos provider: one table "logos" keyed by "_id". */
public class LogosDbHelper extends SQLiteOpenHelper {
    public LogosDbHelper(Context context) {
        // Version 1 of logos.db. Raising it makes SQLite call onUpgrade on existing databases.
        super(context, "logos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps the ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE logos (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
