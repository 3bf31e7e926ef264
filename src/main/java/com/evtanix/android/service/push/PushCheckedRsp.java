/*
 * Tracks the ids of push messages already notified. They are held in memory as strings and
 * mirrored to a comma-joined cache through PushConnect's file manager. initFromLocal loads the
 * cached string. saveCheckedPushId appends a new id and rewrites the whole cache, and clear
 * empties both. createCheckedPushIdJSONArray exports the list.
 */
package com.evtanix.android.service.push;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import unnamed.Logger2;

public class PushCheckedRsp {

    private List<String> mCheckedPushIdList;

    private static final String SEPARATOR = ",";

    public PushCheckedRsp() {
        mCheckedPushIdList = new ArrayList<String>();
    }

    /**
     * Adds to the current list without clearing it first, so a second call appends the cached ids
     * again.
     */
    public void initFromLocal() {
        Context context = HexinApplication.getInstance();
        String checkedpushids = PushConnect.getInstance().getPushFileManager().readCheckedPushIdsFromCache(context);
        Logger2.info("AM_PUSH", "PushCheckedRsp_initFromLocal():checkedpushids=" + checkedpushids);
        if (!TextUtils.isEmpty(checkedpushids)) {
            // Example: "12,34" becomes ["12","34"]; split drops trailing empty strings, so
            // "12,34," gives the same two entries.
            String[] checkedpushidsArr = checkedpushids.split(SEPARATOR);
            int arrlength = checkedpushidsArr.length;
            if (arrlength > 0) {
                Collections.addAll(mCheckedPushIdList, checkedpushidsArr);
            }
        }
    }

    public void clear() {
        mCheckedPushIdList.clear();
        PushConnect.getInstance().getPushFileManager().writeCheckedPushIdsToCache("");
    }

    /**
     * 保存一个已被通知的推送ID
     */
    public void saveCheckedPushId(long pushid) {
        // 保存到内存，应该避免重复记录一个pushid
        if (!mCheckedPushIdList.contains(pushid + "")) {
            // Ids are stored as decimal strings so contains can match entries loaded from the
            // cache.
            mCheckedPushIdList.add(pushid + "");
        } else {
            Logger2.debug("AM_PUSH", "PushCheckedRsp_saveCheckedPushId():Duplicate pushid, pushid=" + pushid);
            return;
        }

        // 保存到缓存文件中
        String checkedpushids = createCheckedPushid();
        Logger2.info("AM_PUSH", "PushCheckedRsp_saveCheckedPushId():checkedpushids=" + checkedpushids);
        PushConnect.getInstance().getPushFileManager().writeCheckedPushIdsToCache(checkedpushids);
    }

    /**
     * 是否有过已被收到的推送 
     */
    public boolean hasCheckedPush() {
        return mCheckedPushIdList.size() > 0;
    }
    
    private String createCheckedPushid() {
        int len = mCheckedPushIdList.size();
        StringBuilder checkedpushBuilder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            checkedpushBuilder.append(mCheckedPushIdList.get(i));
            // The separator goes only between ids, so there is no trailing comma.
            if (i < len - 1) {
                checkedpushBuilder.append(SEPARATOR);
            }
        }
        return checkedpushBuilder.toString();
    }

    /**
     * Ids are put into the array as JSON strings, not numbers.
     */
    public JSONArray createCheckedPushIdJSONArray() {
        JSONArray array = new JSONArray();
        int size = mCheckedPushIdList.size();
        for (int i = 0; i < size; i++) {
            String pushid = mCheckedPushIdList.get(i);
            array.put(pushid);
        }
        return array;
    }

}
