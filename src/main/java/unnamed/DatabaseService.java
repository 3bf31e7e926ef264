/*
 * Keeps four SQLite tables in one database file at schema version 1: stock details, stock search
 * history, broker history and per-user news state. Every insert uses CONFLICT_REPLACE, so a row
 * with the same primary key overwrites the earlier one. The history tables rely on this: searching
 * a stock or choosing a broker again refreshes its time and moves it to the top instead of adding
 * a duplicate. Each query closes its cursor before returning, except rawQuery, which hands the
 * open cursor to its caller. insertNewsState calls queryNewsState first when it is asked only to
 * raise a state.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.List;

/** The app's local database: known stocks, stock search history, broker history, news read state. */
public class DatabaseService extends SQLiteOpenHelper {
    private static final String DB_NAME = "hexin.db";

    public DatabaseService(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key is code plus market, so the same code in two markets is stored as two rows.
        db.execSQL("CREATE TABLE stock_info (code TEXT, name TEXT, market TEXT, pinyin TEXT, PRIMARY KEY (code, market))");
        db.execSQL("CREATE TABLE search_log (code TEXT, name TEXT, market TEXT, time INTEGER, PRIMARY KEY (code, market))");
        db.execSQL("CREATE TABLE broker (name TEXT PRIMARY KEY, time INTEGER)");
        // The state is kept per user, so one news item can have a different state for each user
        // id.
        db.execSQL("CREATE TABLE news_state (news_id INTEGER, user_id TEXT, time INTEGER, state INTEGER, PRIMARY KEY (news_id, user_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The market of the stock with this code and name, or null. */
    public String queryMarket(EQBasicStockInfo stock) {
        if (stock == null || stock.mStockCode == null) {
            return null;
        }
        // Matches on code and name but not market; when several rows match, moveToFirst takes
        // whichever row SQLite returns first.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT market FROM stock_info WHERE code = ? AND name = ?",
                new String[]{stock.mStockCode, stock.mStockName == null ? "" : stock.mStockName})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void updateStockInfo(EQBasicStockInfo stock) {
        ContentValues values = new ContentValues();
        values.put("code", stock.mStockCode);
        values.put("name", stock.mStockName);
        values.put("market", stock.mMarket);
        values.put("pinyin", stock.mStockPingY);
        // A stock whose code and market are already stored gets its name and pinyin overwritten.
        getWritableDatabase().insertWithOnConflict("stock_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertSearchLog(EQBasicStockInfo stock) {
        ContentValues values = new ContentValues();
        values.put("code", stock.mStockCode);
        values.put("name", stock.mStockName);
        values.put("market", stock.mMarket);
        // This time orders querySearchLog newest first, and a repeated search replaces the old
        // time.
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict("search_log", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The num most recent searches with a numeric market, newest first. */
    public List<SearchLogEntry> querySearchLog(int num) {
        List<SearchLogEntry> list = new ArrayList<>();
        // LIMIT is applied before the market check below, so num 10 returns at most 10 entries,
        // and fewer if some stored markets are not numbers.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT code, name, market FROM search_log ORDER BY time DESC LIMIT ?",
                new String[]{String.valueOf(num)})) {
            while (c.moveToNext()) {
                try {
                    list.add(new SearchLogEntry(c.getString(0), c.getString(1), Integer.parseInt(c.getString(2)), "", "", ""));
                } catch (NumberFormatException e) {
                    // a market that is not a number is not listed
                }
            }
        }
        return list;
    }

    public void deleteAllSearchLog() {
        getWritableDatabase().delete("search_log", null, null);
    }

    public List<String> queryBrokerHistory() {
        List<String> list = new ArrayList<>();
        // The name is the primary key, so each broker appears once, ordered by its latest use.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT name FROM broker ORDER BY time DESC", null)) {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        }
        return list;
    }

    public void updateBroker(BrokerInfo broker) {
        ContentValues values = new ContentValues();
        values.put("name", broker.getName());
        // Writing the current time again moves an existing broker to the top of
        // queryBrokerHistory.
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict("broker", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteAllBrokerLog() {
        getWritableDatabase().delete("broker", null, null);
    }

    /** Stores the news item's state; onlyUpgrade keeps a higher state already stored. */
    public void insertNewsState(long newsId, String userId, long time, int state, boolean onlyUpgrade) {
        // Example: with state 2 stored, onlyUpgrade skips a new 1 or 2 and writes 3. With no row,
        // the stored state reads as 0, so any positive state is written.
        if (onlyUpgrade && queryNewsState(newsId, userId) >= state) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("news_id", newsId);
        // A null user is stored as "" and queryNewsState maps null the same way, so the two calls
        // find the same row.
        values.put("user_id", userId == null ? "" : userId);
        values.put("time", time);
        values.put("state", state);
        getWritableDatabase().insertWithOnConflict("news_state", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored state, 0 (invalid) when none. */
    public int queryNewsState(long newsId, String userId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT state FROM news_state WHERE news_id = ? AND user_id = ?",
                new String[]{String.valueOf(newsId), userId == null ? "" : userId})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Runs the caller's query as given. */
    public Cursor rawQuery(String sql) {
        // The caller owns the returned cursor and must close it.
        return getReadableDatabase().rawQuery(sql, null);
    }
}
