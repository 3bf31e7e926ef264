package com.tencent.wcdb.room.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in: WCDB's Room adapter. The served com.tencent.wcdb:room 1.0.8 implements the pre-androidx
 * android.arch SupportSQLiteDatabase, which unnamed.WCDBOpenHelper cannot hand to its androidx callback;
 * this one implements androidx's interface and hands every call on to the served WCDB SQLiteDatabase.
 */
public class WCDBDatabase implements SupportSQLiteDatabase {
    private static final String[] CONFLICT = {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};
    private final SQLiteDatabase db;

    public WCDBDatabase(SQLiteDatabase db) { this.db = db; }

    public final SQLiteDatabase getInnerDatabase() { return db; }

    @Override public SupportSQLiteStatement compileStatement(String sql) { return new Statement(db.compileStatement(sql)); }
    @Override public void beginTransaction() { db.beginTransaction(); }
    @Override public void beginTransactionNonExclusive() { db.beginTransactionNonExclusive(); }
    @Override public void beginTransactionWithListener(SQLiteTransactionListener l) { db.beginTransactionWithListener(l); }
    @Override public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener l) { db.beginTransactionWithListenerNonExclusive(l); }
    @Override public void endTransaction() { db.endTransaction(); }
    @Override public void setTransactionSuccessful() { db.setTransactionSuccessful(); }
    @Override public boolean inTransaction() { return db.inTransaction(); }
    @Override public boolean isDbLockedByCurrentThread() { return db.isDbLockedByCurrentThread(); }
    @Override public boolean yieldIfContendedSafely() { return db.yieldIfContendedSafely(); }
    @Override public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) { return db.yieldIfContendedSafely(sleepAfterYieldDelay); }
    @Override public int getVersion() { return db.getVersion(); }
    @Override public void setVersion(int version) { db.setVersion(version); }
    @Override public long getMaximumSize() { return db.getMaximumSize(); }
    @Override public long setMaximumSize(long numBytes) { return db.setMaximumSize(numBytes); }
    @Override public long getPageSize() { return db.getPageSize(); }
    @Override public void setPageSize(long numBytes) { db.setPageSize(numBytes); }
    @Override public Cursor query(String sql) { return db.rawQuery(sql, null); }
    @Override public Cursor query(String sql, Object[] bindArgs) { return db.rawQuery(sql, bindArgs); }
    @Override public Cursor query(SupportSQLiteQuery query) { return query(query, null); }

    /**
     * The cancellation signal is ignored in this stub, so cancelling it does not stop the query,
     * unlike androidx's own SupportSQLiteDatabase, which passes the signal to the query.
     */
    @Override
    public Cursor query(SupportSQLiteQuery query, CancellationSignal signal) {
        Args args = new Args(query.getArgCount());
        query.bindTo(args);
        return db.rawQuery(query.getSql(), args.values.toArray());
    }

    @Override
    public long insert(String table, int conflictAlgorithm, ContentValues values) {
        return db.insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    @Override
    public int delete(String table, String whereClause, Object[] whereArgs) {
        String sql = "DELETE FROM " + table + (whereClause == null || whereClause.isEmpty() ? "" : " WHERE " + whereClause);
        SupportSQLiteStatement statement = compileStatement(sql);
        bind(statement, whereArgs);
        return statement.executeUpdateDelete();
    }

    @Override
    public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(CONFLICT[conflictAlgorithm]).append(table).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (String key : values.keySet()) {
            sql.append(args.isEmpty() ? "" : ",").append(key).append("=?");
            args.add(values.get(key));
        }
        if (whereArgs != null) for (Object arg : whereArgs) args.add(arg);
        if (whereClause != null && !whereClause.isEmpty()) sql.append(" WHERE ").append(whereClause);
        SupportSQLiteStatement statement = compileStatement(sql.toString());
        bind(statement, args.toArray());
        return statement.executeUpdateDelete();
    }

    private static void bind(SupportSQLiteProgram program, Object[] args) {
        if (args == null) return;
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            int index = i + 1;
            if (a == null) program.bindNull(index);
            else if (a instanceof byte[]) program.bindBlob(index, (byte[]) a);
            else if (a instanceof Float || a instanceof Double) program.bindDouble(index, ((Number) a).doubleValue());
            else if (a instanceof Number) program.bindLong(index, ((Number) a).longValue());
            else if (a instanceof Boolean) program.bindLong(index, (Boolean) a ? 1 : 0);
            else program.bindString(index, a.toString());
        }
    }

    @Override public void execSQL(String sql) { db.execSQL(sql); }
    @Override public void execSQL(String sql, Object[] bindArgs) { db.execSQL(sql, bindArgs); }
    @Override public boolean isReadOnly() { return db.isReadOnly(); }
    @Override public boolean isOpen() { return db.isOpen(); }
    @Override public boolean needUpgrade(int newVersion) { return db.needUpgrade(newVersion); }
    @Override public String getPath() { return db.getPath(); }
    @Override public void setLocale(Locale locale) { db.setLocale(locale); }
    @Override public void setMaxSqlCacheSize(int cacheSize) { db.setMaxSqlCacheSize(cacheSize); }
    @Override public void setForeignKeyConstraintsEnabled(boolean enable) { db.setForeignKeyConstraintsEnabled(enable); }
    @Override public boolean enableWriteAheadLogging() { return db.enableWriteAheadLogging(); }
    @Override public void disableWriteAheadLogging() { db.disableWriteAheadLogging(); }
    @Override public boolean isWriteAheadLoggingEnabled() { return db.isWriteAheadLoggingEnabled(); }
    @Override public List<Pair<String, String>> getAttachedDbs() { return db.getAttachedDbs(); }
    @Override public boolean isDatabaseIntegrityOk() { return db.isDatabaseIntegrityOk(); }
    @Override public void close() { db.close(); }

    /** Collects a query's bound values in order. */
    private static final class Args implements SupportSQLiteProgram {
        final List<Object> values = new ArrayList<>();
        Args(int count) { for (int i = 0; i < count; i++) values.add(null); }
        private void set(int index, Object value) { values.set(index - 1, value); }
        @Override public void bindNull(int index) { set(index, null); }
        @Override public void bindLong(int index, long value) { set(index, value); }
        @Override public void bindDouble(int index, double value) { set(index, value); }
        @Override public void bindString(int index, String value) { set(index, value); }
        @Override public void bindBlob(int index, byte[] value) { set(index, value); }
        @Override public void clearBindings() { for (int i = 0; i < values.size(); i++) values.set(i, null); }
        @Override public void close() { }
    }

    private static final class Statement implements SupportSQLiteStatement {
        private final SQLiteStatement s;
        Statement(SQLiteStatement s) { this.s = s; }
        @Override public void execute() { s.execute(); }
        @Override public int executeUpdateDelete() { return s.executeUpdateDelete(); }
        @Override public long executeInsert() { return s.executeInsert(); }
        @Override public long simpleQueryForLong() { return s.simpleQueryForLong(); }
        @Override public String simpleQueryForString() { return s.simpleQueryForString(); }
        @Override public void bindNull(int index) { s.bindNull(index); }
        @Override public void bindLong(int index, long value) { s.bindLong(index, value); }
        @Override public void bindDouble(int index, double value) { s.bindDouble(index, value); }
        @Override public void bindString(int index, String value) { s.bindString(index, value); }
        @Override public void bindBlob(int index, byte[] value) { s.bindBlob(index, value); }
        @Override public void clearBindings() { s.clearBindings(); }
        @Override public void close() { s.close(); }
    }
}
