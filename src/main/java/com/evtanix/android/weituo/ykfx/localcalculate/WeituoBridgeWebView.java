/*
 * Hosts a bridged WebView whose page can call Java handlers by name and can be called from Java.
 * On setup it wipes the page's local storage and cache, then registers four handlers: a log sink,
 * an SQL executor over a lazily opened local SQLite database, and AES encrypt and decrypt. Replies
 * go back through the JsCallback as a JSONObject: errCode for AES, and result plus an optional
 * errMsg for SQL. Java-to-page requests go through getDataFromJS, which performs a one-time bind
 * before its first call.
 */
package com.evtanix.android.weituo.ykfx.localcalculate;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.WebSettings;

import com.evtanix.android.weituo.ykfx.jsbridge.BridgeWebView;
import com.evtanix.plat.android.HexinApplication;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AesCipher;
import unnamed.BridgeHandler;
import unnamed.BrowserBinder;
import unnamed.JsCallback;
import unnamed.Log2;

public class WeituoBridgeWebView extends BridgeWebView {
    
    /**
     * Guards initOnce so the bind runs on the first getDataFromJS call; volatile makes a write
     * from one thread visible to others.
     */
    private volatile boolean initialized = false;
    public static final String HANDLER_NAME_EXESQL = "executeSql";
    public static final String HANDLER_NAME_AES_ENCRYPT = "encryptAES";
    public static final String HANDLER_NAME_AES_DECRYPT = "decryptAES";
    public static final String HANDLER_NAME_JSLOG = "jsLog";
    /**
     * Null until the first SQL request opens it through getDataBase; after that the same handle is
     * reused for every request.
     */
    private SQLiteDatabase database;
    
    /**
     * Opens xcs.db at version 1 with empty create and upgrade hooks, so the tables come only from
     * SQL the page sends through executeSql.
     */
    class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, "xcs.db", null, 1);
        }
        
        @Override
        public void onCreate(SQLiteDatabase db) {
        }
        
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
    
    public WeituoBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoBridgeWebView(Context context) {
        super(context);
    }
    
    @Override
    public void initWebView() {
        super.initWebView();
        clearLocalStorageAndCache();
        registerJsLogHandler();
        registerSQLHandler();
        registerAesHandlers();
    }

    /**
     * 清空 js local storage 及缓存
     */
    private void clearLocalStorageAndCache() {
        // Runs localStorage.clear() in whatever page is loaded now; clearCache(true) also removes
        // disk files, and LOAD_NO_CACHE keeps later loads from reading any cache.
        loadUrl("javascript:localStorage.clear()");
        clearCache(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
    
    public void getDataFromJS(String type, JSONObject value, JsCallback callback) {
        // The first call binds this view and later calls skip the bind; the request is then logged
        // and handed to callHandler with the caller's callback.
        initOnce();
        Log2.info("LocalCalJS", "java->js : handle " + type + " " + value);
        callHandler(type, value, callback);
    }
    
    private void registerAesHandlers() {
        registerHandler(HANDLER_NAME_AES_ENCRYPT, new BridgeHandler() {
            @Override
            public void handle(JSONObject data, JsCallback jsCallback) {
                // optString yields an empty string when value is absent, which takes the empty
                // branch and replies with an empty encryptValue and errCode 1.
                final String value = data.optString("value");
                JSONObject res;
                String encryptedValue = value;
                if (TextUtils.isEmpty(value)) {
                    res = buildAesResult(true, encryptedValue, false);
                    jsCallback.onCallBack(res);
                } else {
                    try {
                        String key = "YOUR_AES_KEY_16B";
                        String iv = "0000000000000000";
                        AesCipher aesCipher = new AesCipher(key);
                        aesCipher.withIv(iv);
                        encryptedValue = aesCipher.encrypt(value.getBytes("UTF-8"));
                        // Newlines are stripped from the cipher output so the reply holds one
                        // unbroken line.
                        encryptedValue = encryptedValue.replace("\n", "");
                        res = buildAesResult(true, encryptedValue, true);
                        jsCallback.onCallBack(res);
                    } catch (Exception e) {
                        // If encryption fails, encryptedValue still holds the input, so the reply
                        // carries the unchanged input with errCode 1.
                        res = buildAesResult(true, encryptedValue, false);
                        jsCallback.onCallBack(res);
                        Log2.logException(e);
                    }
                }
            }
        });
        
        registerHandler(HANDLER_NAME_AES_DECRYPT, new BridgeHandler() {
            @Override
            public void handle(JSONObject data, JsCallback jsCallback) {
                Log2.info("LocalCalJS", "js->java : handle " + HANDLER_NAME_AES_DECRYPT + " " + data);
                final String value = data.optString("value");
                boolean success = false;
                JSONObject res;
                String dencryptValue = "";
                if (TextUtils.isEmpty(value)) {
                    res = buildAesResult(false, dencryptValue, false);
                } else {
                    String key = "YOUR_AES_KEY_16B";
                    String iv = "0000000000000000";
                    // The input is Base64-decoded without line wrapping before it is decrypted.
                    byte[] contentData = Base64.decode(value, Base64.NO_WRAP);
                    AesCipher aesCipher = new AesCipher(key);
                    aesCipher.withIv(iv);
                    try {
                        dencryptValue = aesCipher.decrypt(contentData);
                        // success is set only after decrypt returns, so on an exception the reply
                        // has an empty decryptValue and errCode 1.
                        success = true;
                    } catch (Exception e) {
                        Log2.logException(e);
                    }
                    res = buildAesResult(false, dencryptValue, success);
                }
                // Both the empty-input branch and the decrypt branch reply through this single
                // call.
                jsCallback.onCallBack(res);
            }
        });
    }
    
    /**
     * Puts the value under encryptValue or decryptValue by direction and maps success to errCode 0
     * and failure to 1; e.g. a failed decrypt yields {"decryptValue":"","errCode":1}.
     */
    private JSONObject buildAesResult(boolean isEncrypt, String value, boolean success) {
        JSONObject res = new JSONObject();
        try {
            if (isEncrypt) {
                res.put("encryptValue", value);
            } else {
                res.put("decryptValue", value);
            }
            res.put("errCode", success ? 0 : 1);
        } catch (JSONException e) {
            Log2.logException(e);
        }
        return res;
    }
    
    private void initOnce() {
        if (!initialized) {
            BrowserBinder.bind(this);
            initialized = true;
        }
    }

    private void registerJsLogHandler() {
        registerHandler(HANDLER_NAME_JSLOG, new BridgeHandler() {
            @Override
            public void handle(JSONObject data, JsCallback jsCallback) {
                // Only logs the payload; the callback is never invoked, so the page gets no reply.
                Log2.debug("LocalCalJS", String.valueOf(data));
            }
        });
    }

    public void registerSQLHandler() {
        registerHandler(HANDLER_NAME_EXESQL, new BridgeHandler() {
                    @Override
                    public void handle(JSONObject data, JsCallback jsCallback) {
                        Log2.info("LocalCalJS", "js->java : handle " + data);
                        final String input = data.toString();
                        if (!TextUtils.isEmpty(input)) {
                            try {
                                String sql = data.optString("sqlString");
                                String type = data.optString("type");
                                JSONArray values = data.optJSONArray("values");
                                // A request whose sqlString is empty or missing gets no callback
                                // at all; otherwise sql, type and values go to dispatchSql.
                                if (!TextUtils.isEmpty(sql)) {
                                    dispatchSql(sql, type, values, jsCallback);
                                }
                            } catch (JSONException e) {
                                Log2.logException(e);
                            }
                        }
                    }
                });
    }

    /**
     * Chooses by type: query reads rows, update runs a statement, and any other value gets an
     * errMsg reply. Any exception from either path is caught here, logged and answered with a
     * generic errMsg when a callback exists.
     */
    private void dispatchSql(String sql, String type, JSONArray values, JsCallback jsCallback) throws JSONException {
        try {
            if ("query".equals(type)) {
                runQuerySql(sql, values, jsCallback);
            } else if ("update".equals(type)) {
                runUpdateSql(sql, values, jsCallback);
            } else {
                if (jsCallback != null) {
                    jsCallback.onCallBack(putErrMsg("type invaild !", null));
                }
            }
        } catch (Exception e) {
            Log2.error("LocalCalJS", "execSqlAction error!!!");
            Log2.logException(e);
            if (jsCallback != null) {
                jsCallback.onCallBack(putErrMsg("client execute sql has error!", null));
            }
        }
    }

    /**
     * Adds errMsg to target, creating a new object when target is null; replyStatus uses this to
     * extend {"result":"false"} with the failure reason.
     */
    private JSONObject putErrMsg(String errMsg, JSONObject target) {
        if (target == null) {
            target = new JSONObject();
        }
        try {
            target.put("errMsg", errMsg);
        } catch (JSONException e) {
            Log2.logException(e);
        }
        return target;
    }

    /**
     * 根据sql与参数，查询sqlite,结果回传给js
     */
    private void runQuerySql(String sql, JSONArray values, JsCallback callback) throws JSONException {
        // rawQuery takes only string arguments, so each JSON value is turned into its string form,
        // e.g. [5,"ab"] becomes {"5","ab"}.
        String[] sqlValues = new String[values.length()];
        for (int i = 0; i < values.length(); i++) {
            sqlValues[i] = String.valueOf(values.get(i));
        }
        Cursor c = getDataBase().rawQuery(sql, sqlValues);
        if (c != null) {
            JSONArray list = new JSONArray();
            // Each row becomes an object mapping column name to its string value, e.g. columns id
            // and name give {"id":"1","name":"a"}.
            while (c.moveToNext()) {
                String[] names = c.getColumnNames();
                JSONObject map = new JSONObject();
                for (int i = 0; i < names.length; i++) {
                    final String name = names[i];
                    map.put(name, c.getString(c.getColumnIndex(name)));
                }
                list.put(map);
            }
            // The cursor is closed before the reply {"result":[...]} is sent; the array is empty
            // when no row matched.
            closeDataCursor(c);
            if (callback != null) {
                JSONObject res = buildQueryResult(list);
                Log2.info("LocalCalJS", "handleQuery " + res);
                callback.onCallBack(res);
            }
        } else {
            if (callback != null) {
                callback.onCallBack(putErrMsg("Cursor is null !", null));
            }
        }
    }
    
    /**
     * buildResult and buildQueryResult differ only in what is stored under result: a string flag
     * for updates, a row array for queries.
     */
    private JSONObject buildResult(String result) {
        JSONObject res = new JSONObject();
        try {
            res.put("result", result);
        } catch (JSONException e) {
            Log2.logException(e);
        }
        return res;
    }
    
    private JSONObject buildQueryResult(JSONArray result) {
        JSONObject res = new JSONObject();
        try {
            res.put("result", result);
        } catch (JSONException e) {
            Log2.logException(e);
        }
        return res;
    }

    private void runUpdateSql(String sql, JSONArray values, JsCallback callback) throws JSONException {
        // A null or empty values array runs the plain form; e.g. [] goes to execSqlWithoutArgs,
        // while [1,"x"] binds two arguments.
        if (values == null || values.length() < 1) {
            execSqlWithoutArgs(sql,callback);
        } else {
            execSqlWithArgs(sql, values, callback);
        }
    }

    private void execSqlWithoutArgs(String sql, JsCallback callback) {
        // success starts true and is cleared only on SQLException; other runtime exceptions leave
        // through finally and reach the generic error reply in dispatchSql.
        boolean success = true;
        String reason = "";
        SQLiteDatabase db = getDataBase();
        db.beginTransaction();
        try {
            db.execSQL(sql);
            // The transaction is marked successful only after the statement runs, so
            // endTransaction commits it; if the statement throws, endTransaction rolls it back.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log2.logException(e);
            reason = e.getMessage();
            success = false;
        } finally {
            db.endTransaction();
        }
        replyStatus(success, reason, callback);
    }

    private void execSqlWithArgs(String sql, JSONArray values, JsCallback callback) throws JSONException {
        boolean success = false;
        // Unlike queries, the JSON values are passed as they are, so numbers and strings keep
        // their types when bound.
        Object[] args = new Object[values.length()];
        for (int i = 0; i < values.length(); i++) {
            args[i] = values.get(i);
        }
        String reason = "";
        SQLiteDatabase db = getDataBase();
        db.beginTransaction();
        try {
            db.execSQL(sql, args);
            db.setTransactionSuccessful();
            // success turns true only once both the statement and the success mark complete.
            success = true;
        } catch (SQLException e) {
            Log2.logException(e);
            reason = e.getMessage();
        } finally {
            db.endTransaction();
        }
        replyStatus(success, reason, callback);
    }

    /**
     * Replies {"result":"true"} on success, or {"result":"false","errMsg":reason} on failure;
     * nothing is sent without a callback.
     */
    private void replyStatus(boolean success, String reason, JsCallback callback) {
        if (callback != null) {
            if (success) {
                callback.onCallBack(buildResult("true"));
            } else {
                callback.onCallBack(putErrMsg(reason, buildResult("false")));
            }
        }
    }
    
    private SQLiteDatabase getDataBase() {
        if (database == null) {
            // The helper takes HexinApplication.getInstance() as its context, and the writable
            // handle is kept in the field so later requests reuse it.
            database = new DatabaseHelper(HexinApplication.getInstance()).getWritableDatabase();
        }
        return database;
    }
    
    /**
     * 关闭Cursor
     */
    public static void closeDataCursor(Cursor cursor) {
        // Ignores a null or already closed cursor, so callers need not check either case first.
        if (cursor != null && !cursor.isClosed()) cursor.close();
    }
}
