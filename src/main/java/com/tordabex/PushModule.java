/*
 * Exposes push-notification data and flags to React Native under the module name "PushModule".
 * Each bridge method calls the PushService singleton or SharedPrefsHelper synchronously and
 * resolves its promise right away. Recommendations are turned into strings, so JavaScript receives
 * JSON text and parses it itself.
 */
package com.tordabex;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evtanix.android.service.push.PushService;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ClockManager;
import unnamed.Logger2;
import unnamed.ResourceManager;
import unnamed.SharedPrefsHelper;

public class PushModule extends ReactContextBaseJavaModule {
    private static final String TAG = "PushModule";
    
    public PushModule(ReactApplicationContext context) {
        super(context);
    }

    /**
     * 用来返回具体一段push 推荐内容
     */
    @ReactMethod
    public void getPushRecommend(String comeFrom, Promise promise) {
        JSONArray recommends = PushService.getInstance().getPushRecommend(comeFrom);
        WritableArray resultRecommends = new WritableNativeArray();
        if (recommends != null) {
            for (int i = 0; i < recommends.length(); i++) {
                try {
                    resultRecommends.pushString(recommends.get(i).toString());
                } catch (JSONException e) {
                    Logger2.e(e);
                    // An element that cannot be read still adds an empty string, so the array
                    // keeps the same length and order as the source.
                    resultRecommends.pushString("");
                }
            }
        }
        Logger2.d(TAG, "getPushRecommend() called with: comeFrom = [" + comeFrom + "], resultRecommends = [" + resultRecommends + "]");
        promise.resolve(resultRecommends);
    }

    /**
     * 获取全部推荐信息
     */
    @ReactMethod
    public void getAllPushRecommend(Promise promise) {
        JsonObject recommends = PushService.getInstance().getPushRecommend();
        WritableMap writableMap = Arguments.createMap();
        if (recommends != null) {
            try {
                for (Map.Entry<String, JsonElement> entry : recommends.entrySet()) {
                    writableMap.putString(entry.getKey(), entry.getValue().toString());
                }
            } catch (Exception e) {
                Logger2.e(e);
            }
        }
        promise.resolve(writableMap);
    }

    /**
     * 获取语音消息助手url
     */
    @ReactMethod
    public void getVoiceMessageAssistantUrl(Promise promise) {
        promise.resolve(ResourceManager.getInstance().getString(R.string.push_voice_message_assistant));
    }

    /**
     * 保存未读的push id
     */
    @ReactMethod
    public void saveUnreadPushIds(String pushIds) {
        String result = pushIds;
        // TextUtils.isEmpty also accepts null, so both null and an empty string are stored as the
        // empty JSON array "[]".
        if (TextUtils.isEmpty(pushIds)) {
            result = "[]";
        }
        Logger2.d(TAG, "saveUnreadPushIds() called with: pushIds = [" + result + "]");
        PushService.getInstance().saveUnreadPushId(result);
    }

    /**
     * Reads the unread id list once and sets flag 17 on each non-empty id, skipping blank entries.
     */
    private void setAllUnreadToReadState() {
        List<String> unreadPushIds = PushService.getInstance().getUnreadPushIds();

        int unreadSize = unreadPushIds.size();
        for (int i = 0; i < unreadSize; i++) {
            String id = unreadPushIds.get(i);
            if (!TextUtils.isEmpty(id)) {
                PushService.getInstance().updatePushMessageFlag(id, 17);
            }
        }
    }

    @ReactMethod
    public void clearRedPointState() {
        SharedPrefsHelper.putBoolean("_sp_msg_center_profile", "sp_key_msg_center_new_push", false);
    }

    /**
     * 更新上次进入到VA且有unread msg的时间记录
     */
    @ReactMethod
    public void updateLastEnterVAWithUnreadMsgTime(Promise promise) {
        SharedPrefsHelper.putString("sp_push_info", "last_enter_va_with_unread_msg_time", String.valueOf(ClockManager.getInstance().getTime(true)));
        promise.resolve(null);
    }

    @Override
    public String getName() {
        return TAG;
    }
}
