/*
 * A process-wide instance, built on the application context, wraps an SQLite database that opens
 * on first use. Every public method is synchronized on it, so writes and reads from different
 * threads run one at a time. Records are keyed by site url and file path. Writers insert or
 * replace by that key, queryRetryList reads waiting rows back into beans, and
 * removeFinishedRecords prunes the rest. close drops the helper, and the next call reopens it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evtanix.android.service.update.EQSiteInfoBean;

import java.util.ArrayList;

/**
 * The download records of the upgrade service, kept in a small database so that downloads cut off
 * by the network are retried when it comes back. Download types: 0 running, 1 finished,
 * 5 interrupted (to retry), 7 failed.
 */
public final class FileRetryManager {
    private static final String TABLE = "file_retry";
    private static FileRetryManager instance;
    private final Context context;
    /**
     * Null until db() first runs, and again after close().
     */
    private SQLiteOpenHelper helper;

    private FileRetryManager(Context context) {
        this.context = context;
    }

    public static synchronized FileRetryManager getInstance() {
        if (instance == null) {
            instance = new FileRetryManager(AppContextHolder.getContext());
        }
        return instance;
    }

    private synchronized SQLiteDatabase db() {
        if (helper == null) {
            // Building the helper does not open the file. The table is made by onCreate when
            // getWritableDatabase first finds no database.
            helper = new SQLiteOpenHelper(context, "file_retry.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // The primary key on url and path is what lets insert replace a record instead
                    // of adding a second one for the same download.
                    db.execSQL("CREATE TABLE " + TABLE + " (site_url TEXT, file_path TEXT, file_name TEXT,"
                            + " notification_name TEXT, notification_pic TEXT, notification_detail TEXT,"
                            + " download_type INTEGER, network_type INTEGER, need_retry INTEGER,"
                            + " PRIMARY KEY (site_url, file_path))");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static ContentValues values(EQSiteInfoBean bean) {
        ContentValues v = new ContentValues();
        v.put("site_url", bean.getSiteUrl());
        v.put("file_path", bean.getFilePath());
        v.put("file_name", bean.getFileName());
        v.put("notification_name", bean.getNotificationName());
        v.put("notification_pic", bean.getNotificationPic());
        v.put("notification_detail", bean.getNotificationDetail());
        v.put("download_type", bean.getDownloadType());
        v.put("network_type", bean.getNetworkType());
        v.put("need_retry", bean.isNeedRetry() ? 1 : 0);
        return v;
    }

    /** Adds the record, or replaces the one for the same url and path. */
    public synchronized void insert(EQSiteInfoBean bean) {
        if (bean == null || !bean.isValid()) {
            return;
        }
        db().insertWithOnConflict(TABLE, null, values(bean), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void update(EQSiteInfoBean bean) {
        if (bean == null || !bean.isValid()) {
            return;
        }
        int rows = db().update(TABLE, values(bean), "site_url = ? AND file_path = ?",
                new String[] {bean.getSiteUrl(), bean.getFilePath()});
        // When no row matched the key, the record is inserted instead. insert re-enters this
        // object's lock, which Java monitors allow.
        if (rows == 0) {
            insert(bean);
        }
    }

    /** Up to maxCount downloads to retry: interrupted ones, and running ones left by a killed process. */
    public synchronized ArrayList<EQSiteInfoBean> queryRetryList(int maxCount, int networkType) {
        ArrayList<EQSiteInfoBean> list = new ArrayList<>();
        // maxCount becomes the SQL LIMIT. With no ORDER BY, rows come back in no set order.
        Cursor c = db().query(TABLE, null, "download_type IN (0, 5)", null, null, null, null,
                String.valueOf(maxCount));
        try {
            while (c.moveToNext()) {
                // Columns are read by position, which matches the CREATE TABLE order because all
                // columns are queried: 0 url, 1 path, 2 name, 3 to 5 notification fields, 6 type.
                EQSiteInfoBean bean = new EQSiteInfoBean(c.getString(0), c.getString(1), c.getString(2));
                bean.setNotificationName(c.getString(3));
                bean.setNotificationPic(c.getString(4));
                bean.setNotificationDetail(c.getString(5));
                bean.setDownloadType(c.getInt(6));
                // The stored network type and retry flag are not read back. The caller's network
                // type is set instead, and every returned bean is marked for retry.
                bean.setNetworkType(networkType);
                bean.setNeedRetry(true);
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Drops finished and failed downloads. */
    public synchronized void removeFinishedRecords() {
        db().delete(TABLE, "download_type IN (?, ?)", new String[] {"1", "7"});
    }

    public synchronized boolean hasRetryRecords() {
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE download_type IN (0, 5)", null);
        try {
            // COUNT on an empty table still yields one row holding 0, so the result is false
            // rather than an error.
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
