/*
 * Keeps a per-user history of web page entries in a JSON file and returns it to the page on
 * request. onEventAction parses the page message and dispatches on its method field: save goes to
 * saveToCache and read goes to readCache, and both load the file through getCache. Each entry
 * holds an id, an ext object and an enterTime stamp. A save inserts or refreshes the entry for its
 * id, drops entries older than the window and rewrites the whole file. A read strips enterTime
 * before the array goes back through onActionCallBack.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClockManager;
import unnamed.FileUtils;
import unnamed.Logger2;

public class UserOperatingHistory extends PrinterJavaScriptInterface {
    /**
     * The app files directory goes before this and the user id goes after it, so each user has a
     * separate history file.
     */
    private static final String CACHE_PATH = "/webData/UserOperatingHistory_";
    private static final String DATA_KEY = "data";
    private static final String KEY_ENTER_TIME = "enterTime";
    private static final String KEY_EXT = "ext";
    private static final String KEY_ID = "id";
    private static final String MANIPULATION_TYPE_KEY_READ = "read";
    private static final String MANIPULATION_TYPE_KEY_SAVE = "save";
    private static final long MESSAGE_SIZE_1KB = 512;
    /**
     * Milliseconds in one day, used to turn an entry's age into whole days.
     */
    private static final long ONE_DAY_HM = 86400000;
    private static final int ONE_MONTH = 30;
    private static final String TAG = "UserOperatingHistory";

    /**
     * The path is rebuilt on every call, so a change of user id switches to that user's file on
     * the next save or read.
     */
    private String getFilesPath() {
        String userid = MiddlewareProxy.getUserId();
        return HexinApplication.getInstance().getFilesDir() + CACHE_PATH + userid;
    }

    private void saveToCache(JSONObject m) {
        // Null params and params whose JSON text is longer than 512 characters are ignored, and
        // the page gets no reply.
        if (m != null && m.toString().length() <= 512) {
            JSONObject data = m.optJSONObject(DATA_KEY);
            String id = data.optString("id");
            JSONObject ext = data.optJSONObject("ext");
            ClockManager clockManager = ClockManager.getInstance();
            long time = clockManager.getCurrentTimeMillis(true);
            // An empty or unparseable file yields an empty array, so the save then starts a fresh
            // history.
            JSONArray caches = getCache();
            try {
                boolean isNew = true;
                int length = caches.length();
                int i = 0;
                // Linear search for the first entry with the same id. A match is updated in place
                // and keeps its position in the array, with its ext and time replaced.
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (!id.equals(caches.getJSONObject(i).optString("id"))) {
                        i++;
                    } else {
                        caches.getJSONObject(i).put("id", id);
                        caches.getJSONObject(i).put("ext", ext);
                        caches.getJSONObject(i).put("enterTime", time);
                        isNew = false;
                        break;
                    }
                }
                // Unknown ids are appended at the end, so the array is in order of first save, not
                // of most recent entry.
                if (isNew) {
                    JSONObject object = new JSONObject();
                    object.put("id", id);
                    object.put("ext", ext);
                    object.put("enterTime", time);
                    caches.put(object);
                }
                // keep only entries entered within the last month
                int length2 = caches.length();
                JSONArray newCache = new JSONArray();
                for (int i2 = 0; i2 < length2; i2++) {
                    JSONObject object2 = caches.getJSONObject(i2);
                    long periodTime = time - object2.optLong("enterTime");
                    // Integer division floors the age: an entry 30.9 days old gives 30 and is
                    // kept, while one 31 days old gives 31 and is dropped. An entry with no
                    // enterTime reads as 0, so its age is huge and it is dropped.
                    long periodDay = periodTime / ONE_DAY_HM;
                    if (periodDay <= 30) {
                        newCache.put(object2);
                    }
                }
                File file = new File(getFilesPath());
                // The whole filtered array overwrites the file. Pruning only happens on save, so a
                // read can still return entries past the window.
                FileUtils.writeToFile(file, newCache.toString());
                return;
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
    }

    private JSONArray getCache() {
        File cacheFile = new File(getFilesPath());
        String cache = FileUtils.readFromFile(cacheFile);
        Logger2.debug(TAG, "getCache=" + cache);
        JSONArray array = new JSONArray();
        if (!TextUtils.isEmpty(cache)) {
            try {
                array = new JSONArray(cache);
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
        return array;
    }

    /**
     * Strips enterTime from every entry so the page receives only id and ext. The array is still
     * sent even if the loop stopped on an exception.
     */
    private void readCache() {
        JSONArray caches = getCache();
        try {
            int length = caches.length();
            for (int i = 0; i < length; i++) {
                ((JSONObject) caches.get(i)).remove("enterTime");
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        onActionCallBack(caches);
    }

    @Override
    public void onEventAction(WebView view, String command, String message) {
        super.onEventAction(view, command, message);
        // The page message is expected as JSON such as
        // {"method":"save","params":{"data":{"id":"...","ext":{...}}}}. Blank messages are
        // ignored.
        if (view != null && message != null && !TextUtils.isEmpty(message)) {
            Logger2.debug(TAG, "ClientDataManipulation onEventAction message=" + message);
            if (!TextUtils.isEmpty(message.trim())) {
                String message2 = message.trim();
                try {
                    JSONObject json = new JSONObject(message2);
                    String method = json.optString("method");
                    // Unknown methods do nothing. Only read replies to the page; save is silent.
                    switch (method) {
                        case "save":
                            JSONObject param = json.optJSONObject("params");
                            saveToCache(param);
                            return;
                        case "read":
                            readCache();
                            return;
                        default:
                            return;
                    }
                } catch (JSONException e) {
                    Logger2.logException(e);
                }
            }
        }
    }
}
