package com.evtanix.android.service.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.Logger2;

/**
 * The push messages received, in a SQLite table ("push.db"): content, stock, sequence, importance,
 * type, the server's push id, protocol, notify id, source, the read/shown flag (PushService's
 * SYNC_FLAG_* bits) and the time it arrived. Calls before {@link #initDatabase} do nothing.
 */
public class PushDbOperate {
    private static final String TABLE = "push_message";
    /**
     * This is null until initDatabase runs. Until then every method returns its empty value (-1,
     * 0, null, an empty list) or does nothing.
     */
    private SQLiteOpenHelper helper;

    /**
     * Only the first call with a non-null context counts. The application context keeps the helper
     * from holding an Activity.
     */
    public synchronized void initDatabase(Context context) {
        if (helper != null || context == null) {
            return;
        }
        // The schema is version 1 and onUpgrade does nothing, so raising the version alone leaves
        // existing tables as they are.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "push.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // time holds System.currentTimeMillis() at insert, and flag holds the SYNC_FLAG_*
                // bits.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT,"
                        + " stockcode TEXT, seq TEXT, importance INTEGER, type INTEGER, pushid TEXT, protocol TEXT,"
                        + " notifyid INTEGER, comefrom TEXT, subcomefrom TEXT, flag INTEGER, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Re-opens the database after it was closed. */
    public synchronized void reset() {
        if (helper != null) {
            // After close(), getWritableDatabase opens the database again.
            helper.getWritableDatabase();
        }
    }

    public synchronized void closeDb() {
        if (helper != null) {
            // Later calls still work, because every getReadable/getWritableDatabase reopens it.
            helper.close();
        }
    }

    /** Stores a message; returns its row id, or -1. */
    public synchronized int insertPushMessage(String content, String stockCode, String seq, int importance, int type,
                                              int flag, String pushId, String protocol, int notifyId,
                                              String comeFrom, String subComeFrom) {
        if (helper == null) {
            return -1;
        }
        ContentValues v = new ContentValues();
        v.put("content", content);
        v.put("stockcode", stockCode);
        v.put("seq", seq);
        v.put("importance", importance);
        v.put("type", type);
        v.put("flag", flag);
        v.put("pushid", pushId);
        v.put("protocol", protocol);
        v.put("notifyid", notifyId);
        v.put("comefrom", comeFrom);
        v.put("subcomefrom", subComeFrom);
        v.put("time", System.currentTimeMillis());
        try {
            // insert gives a long row id, or -1 on failure. The int cast holds while row ids stay
            // below 2^31.
            return (int) helper.getWritableDatabase().insert(TABLE, null, v);
        } catch (RuntimeException e) {
            Logger2.logException(e);
            return -1;
        }
    }

    /** Sets flag bits on the message with this row id. */
    public synchronized void updateSANMessage(int id, int flag) {
        // The OR keeps bits already set; neither update here clears a bit.
        execute("UPDATE " + TABLE + " SET flag = flag | ? WHERE _id = ?", new Object[]{flag, id});
    }

    /** Sets flag bits on the messages with this push id. */
    public synchronized void updatePushMessage(String pushId, int flag) {
        // This changes every row with this push id, including any duplicates.
        execute("UPDATE " + TABLE + " SET flag = flag | ? WHERE pushid = ?", new Object[]{flag, pushId});
    }

    public synchronized PushService.PushMessage getMessage(int id) {
        // Try-with-resources skips close() on a null cursor, so the null check below is enough.
        try (Cursor c = query("SELECT * FROM " + TABLE + " WHERE _id = ?", String.valueOf(id))) {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            PushService.PushMessage m = new PushService.PushMessage();
            m.id = c.getInt(c.getColumnIndexOrThrow("_id"));
            m.content = c.getString(c.getColumnIndexOrThrow("content"));
            m.stockCode = c.getString(c.getColumnIndexOrThrow("stockcode"));
            m.seq = c.getString(c.getColumnIndexOrThrow("seq"));
            m.importance = c.getInt(c.getColumnIndexOrThrow("importance"));
            m.type = c.getInt(c.getColumnIndexOrThrow("type"));
            m.pushId = c.getString(c.getColumnIndexOrThrow("pushid"));
            m.protocol = c.getString(c.getColumnIndexOrThrow("protocol"));
            m.notifyId = c.getInt(c.getColumnIndexOrThrow("notifyid"));
            m.comeFrom = c.getString(c.getColumnIndexOrThrow("comefrom"));
            m.subComeFrom = c.getString(c.getColumnIndexOrThrow("subcomefrom"));
            m.flag = c.getInt(c.getColumnIndexOrThrow("flag"));
            // time comes back as the millisecond count written in decimal text.
            m.time = String.valueOf(c.getLong(c.getColumnIndexOrThrow("time")));
            return m;
        }
    }

    /** The messages stored since midnight. */
    public synchronized int getRecordCountOfToday() {
        // This is local midnight of the current day, e.g. at 14:30 the bound is 00:00:00.000
        // today, in the milliseconds stored in time.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // The bound goes in as text. The INTEGER column's affinity makes SQLite compare it as a
        // number.
        return count("SELECT COUNT(*) FROM " + TABLE + " WHERE time >= ?", String.valueOf(day.getTimeInMillis()));
    }

    /** The row id of the message with this push id; -1 when it was not received. */
    public synchronized int checkReceivedPush(String pushId) {
        try (Cursor c = query("SELECT _id FROM " + TABLE + " WHERE pushid = ?", pushId)) {
            // If a push id was stored more than once, only the first row found is used.
            return c != null && c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** The flag of the message with this push id; -1 when there is none. */
    public synchronized int findPushFlag(String pushId) {
        try (Cursor c = query("SELECT flag FROM " + TABLE + " WHERE pushid = ?", pushId)) {
            return c != null && c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    public synchronized int getUnreadPushCount() {
        // Masking first means flag bits outside the read mask do not affect the match.
        return count("SELECT COUNT(*) FROM " + TABLE + " WHERE (flag & ?) = ?",
                String.valueOf(PushService.SYNC_FLAG_READ_MASK), String.valueOf(PushService.SYNC_FLAG_UNREAD));
    }

    public synchronized List<String> getUnreadPushIds() {
        return ids("SELECT pushid FROM " + TABLE + " WHERE (flag & ?) = ?",
                String.valueOf(PushService.SYNC_FLAG_READ_MASK), String.valueOf(PushService.SYNC_FLAG_UNREAD));
    }

    /** The read messages' push ids: {"pushid": [...], "code": 1}, or code -1 when they can't be read. */
    public synchronized JSONObject getPushId() {
        JSONObject obj = new JSONObject();
        try {
            if (helper == null) {
                obj.put("pushid", new JSONArray());
                obj.put("code", -1);
            } else {
                // Only rows whose masked flag equals SYNC_FLAG_READED are listed.
                obj.put("pushid", new JSONArray(ids("SELECT pushid FROM " + TABLE + " WHERE (flag & ?) = ?",
                        String.valueOf(PushService.SYNC_FLAG_READ_MASK), String.valueOf(PushService.SYNC_FLAG_READED))));
                obj.put("code", 1);
            }
        } catch (JSONException e) {
            // On failure the object is returned with whatever keys were already put.
            Logger2.logException(e);
        }
        return obj;
    }

    private List<String> ids(String sql, String... args) {
        List<String> out = new ArrayList<>();
        try (Cursor c = query(sql, args)) {
            while (c != null && c.moveToNext()) {
                // A NULL pushid becomes a null entry in the list.
                out.add(c.getString(0));
            }
        }
        return out;
    }

    private int count(String sql, String... args) {
        try (Cursor c = query(sql, args)) {
            // This is 0 when there is no database or the query failed, the same as for an empty
            // table.
            return c != null && c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * This returns null when the helper is missing or the database cannot open; callers treat null
     * as no rows.
     */
    private Cursor query(String sql, String... args) {
        if (helper == null) {
            return null;
        }
        try {
            return helper.getReadableDatabase().rawQuery(sql, args);
        } catch (RuntimeException e) {
            Logger2.logException(e);
            return null;
        }
    }

    private void execute(String sql, Object[] args) {
        if (helper == null) {
            return;
        }
        try {
            helper.getWritableDatabase().execSQL(sql, args);
        } catch (RuntimeException e) {
            // The error is only logged, so callers cannot tell that an update failed.
            Logger2.logException(e);
        }
    }
}
