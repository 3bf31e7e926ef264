/*
 * Tracks push ids, each with an integer flag, in a LongSparseArray guarded by synchronizing on
 * that array. The map is mirrored to a cache string of id:flag pairs joined by commas.
 * initPushIdsMap loads that string, and saveResponseIdToLocal updates one entry and rewrites the
 * whole string. Both skip the file when third-party push is in use, although the map is still
 * updated. createPushIdsJSONArray exports the entries, and clear empties both the map and the
 * file.
 */
package com.evtanix.android.service.push;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Logger2;
import unnamed.MapStringUtil;
import unnamed.FeatureSwitch;

class PushResponse {


    public static final String PUSHID = "pushid";

    public static final String PUSHTIME = "time";

    private static final String VALID = "valid";

    /**
     * LongSparseArray keeps its keys sorted, so the cache string and the JSON array list ids in
     * ascending order.
     */
    private final LongSparseArray<SavedPushObj> mSavedPushMap = new LongSparseArray<SavedPushObj>();


    class SavedPushObj {
        long pushId;
        int flag; //标识此推送是否有效

        private SavedPushObj() {}
    }

    void initPushIdsMap() {
        if (HexinUtils.isUseThirdPartyPush()) {
            return;
        }
        String pushIds = PushConnect.getInstance()
                .getPushFileManager().readPushIdsFromCache(HexinApplication.getInstance());
        if (pushIds != null) {
            // For example, "12121212121:1,12312121212:0" gives two entries. Pieces without exactly
            // one colon are ignored, and non-numeric parts are logged and skipped. An id already
            // in the map is replaced.
            String[] pushIdsArray = pushIds.split(",");
            for (String ids : pushIdsArray) {
                if (!TextUtils.isEmpty(ids)) {
                    String[] kv = ids.split(":");
                    if (kv.length == 2) {
                        SavedPushObj saveObj = new SavedPushObj();
                        try {
                            saveObj.pushId = Long.parseLong(kv[0]);
                            saveObj.flag = Integer.parseInt(kv[1]);
                            mSavedPushMap.put(saveObj.pushId, saveObj);
                        } catch (Exception ex) {
                            Logger2.logException(ex);
                        }
                    }
                }
            }

        }

    }

    void saveResponseIdToLocal(long pushId, int flag) {
        // Ids of zero or less and negative flags are ignored.
        if (pushId <= 0 || flag < 0) {
            return;
        }

        synchronized (mSavedPushMap) {
            SavedPushObj savedPushObj = mSavedPushMap.get(pushId);
            if (savedPushObj == null) {
                SavedPushObj saveObj = new SavedPushObj();
                saveObj.flag = flag;
                saveObj.pushId = pushId;
                mSavedPushMap.put(pushId, saveObj);
            } else {
                // Overwrites the flag of an existing entry. Putting the same object back leaves
                // the map unchanged.
                savedPushObj.flag = flag;
                mSavedPushMap.put(pushId, savedPushObj);
            }
        }
        if (HexinUtils.isUseThirdPartyPush()) {
            return;
        }
        // The whole map is serialized on each save, not only the changed entry.
        String pushIdsString = createPushIdsString();
        PushConnect.getInstance()
                .getPushFileManager().writePushIdsToCache(pushIdsString);
    }


    void sendThirdPushLog(long pushId, String domain, int action, String behavior, int pushType) {
        if (pushId <= 0) {
            return;
        }

        // Builds and saves the behavior string only when feature switch 51 is on.
        if (FeatureSwitch.isEnabled(51)) {
            String json = MapStringUtil.buildBehaviorString(pushId, domain, action, behavior, pushType);
            MiddlewareProxy.saveBehaviorStr(json, 51);
        }
    }

    void sendThirdPushLog(long pushId, String domain, int action, String behavior) {
        // Passes -1 as pushType, the same value as PushType.TYPE_UNDEFINED.
        sendThirdPushLog(pushId, domain, action, behavior, -1);
    }

    // 生成形式为： 返回推送id:推送是否有效，如：12121212121:1，12312121212:0
    private String createPushIdsString() {
        StringBuilder sb = new StringBuilder();
        synchronized (mSavedPushMap) {
            int size = mSavedPushMap.size();
            for (int i = 0; i < size; i++) {
                SavedPushObj saveObj = mSavedPushMap.valueAt(i);
                sb.append(saveObj.pushId).append(":").append(saveObj.flag);
                // No trailing comma is added. An empty map gives "".
                if (i != size - 1) {
                    sb.append(",");
                }
            }
        }

        return sb.toString();
    }

    JSONArray createPushIdsJSONArray() {
        JSONArray jsonArray = new JSONArray();
        synchronized (mSavedPushMap) {
            int size = mSavedPushMap.size();
            for (int i = 0; i < size; i++) {
                SavedPushObj saveObj = mSavedPushMap.valueAt(i);
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Both values are written as strings, for example
                    // {"pushid":"12121212121","valid":"1"}.
                    jsonObject.put(PUSHID, saveObj.pushId + "");
                    jsonObject.put(VALID, saveObj.flag + "");
                    jsonArray.put(jsonObject);
                } catch (Exception ex) {
                    Logger2.logException(ex);
                }
            }
        }
        return jsonArray;
    }

    public boolean isEmpty() {
        return mSavedPushMap.size() == 0;
    }


    public void clear() {
        synchronized (mSavedPushMap) {
            // The file is blanked inside the lock, even in third-party push mode, where the other
            // methods skip the file.
            mSavedPushMap.clear();
            //清除保存的文件
            PushConnect.getInstance()
                    .getPushFileManager().writePushIdsToCache("");
        }
    }
}
