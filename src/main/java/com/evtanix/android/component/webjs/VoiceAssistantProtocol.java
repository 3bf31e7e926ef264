/*
 * Dispatches a JSON command from the web page by its "method" field and answers through
 * onActionCallBack with push-message data held on the device. The read and unliked lists come from
 * the push file cache as a JSON object whose values are arrays, merged into one JsonArray. The
 * error list and feedback labels are passed back as raw strings, or "" when nothing is stored.
 * clearRedPoint only writes a false flag to shared preferences and sends no callback.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evtanix.android.service.push.PushConnect;
import com.evtanix.android.service.push.PushService;
import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;

import java.util.Map;

import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.SharedPrefsHelper;

public class VoiceAssistantProtocol extends BaseJavaScriptInterface {
    private static final String KEY_METHOD = "method";
    private static final String METHOD_CLEAR_RED_POINT = "clearRedPoint";
    private static final String METHOD_GET_ERROR_PUSH_LIST = "getErrorPushList";
    private static final String METHOD_GET_READ_PUSH_LIST = "getReadPushList";
    private static final String METHOD_GET_UNLIKE_PUSH_LIST = "getUnlikePushList";
    private static final String METHOD_GET_UNLIKE_TAG_LIST = "getUnlikeTagList";
    private static final String TAG = "VoiceAssistantProtocol";

    @Override
    public void onEventAction(WebView view, String command, String param) {
        super.onEventAction(view, command, param);
        handleVoiceAssistantProtocol(param);
    }

    @Override
    public void onEventAction(WebView view, String command, String callback, String param) {
        // The callback name is dropped, so both overloads take the same path and answer through
        // onActionCallBack.
        onEventAction(view, command, param);
    }

    private void handleVoiceAssistantProtocol(String param) {
        String method = getMethod(param);
        if (TextUtils.isEmpty(method)) {
            return;
        }
        Object list = null;
        // An unrecognised method leaves list null, so the page still gets a callback, with a null
        // result.
        switch (method) {
            case METHOD_GET_READ_PUSH_LIST:
                // Cache key 0 holds the read list and key 1 the unliked list; getErrorPushList
                // uses key 2.
                list = getPushList(0);
                break;
            case METHOD_GET_UNLIKE_PUSH_LIST:
                list = getPushList(1);
                break;
            case METHOD_GET_ERROR_PUSH_LIST:
                list = getErrorPushList();
                break;
            case METHOD_GET_UNLIKE_TAG_LIST:
                list = getUnlikeTagList();
                break;
            case METHOD_CLEAR_RED_POINT:
                SharedPrefsHelper.saveBoolean("_sp_msg_center_profile", "sp_key_msg_center_new_push", false);
                // Returns early so that no callback is sent for this command.
                return;
            default:
                break;
        }
        onActionCallBack(list);
    }

    private Object getErrorPushList() {
        String cache = PushConnect.getInstance().getPushFileManager().getPushCache(2);
        return TextUtils.isEmpty(cache) ? "" : cache;
    }

    /**
     * Returns null when param is empty, does not parse to an object, or has no "method" key, and
     * the caller then ignores the command.
     */
    private String getMethod(String param) {
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        Logger2.debug(TAG, "JS getMethod() called with: message = [" + param + "]");
        JsonObject jsonObject = (JsonObject) JsonUtils.fromJson(param, JsonObject.class);
        if (jsonObject != null && jsonObject.has(KEY_METHOD)) {
            String method = jsonObject.get(KEY_METHOD).getAsString();
            return method;
        }
        return null;
    }

    /**
     * Flattens the cached object, for example {"a":[x],"b":[y,z]} gives [x,y,z]. Each value must
     * be a JSON array because it is cast before being appended. An empty cache or a failed parse
     * gives an empty array.
     */
    private JsonArray getPushList(int pushListType) {
        JsonArray array = new JsonArray();
        String cache = PushConnect.getInstance().getPushFileManager().getPushCache(pushListType);
        if (TextUtils.isEmpty(cache)) {
            return array;
        }
        Logger2.debug(TAG, "getPushList() called with: pushListType = [" + pushListType + "], cache = [" + cache + "]");
        JsonObject jsonObj = (JsonObject) JsonUtils.fromJson(cache, JsonObject.class);
        if (jsonObj != null) {
            for (Map.Entry<String, JsonElement> entry : jsonObj.entrySet()) {
                JsonElement jsonElement = entry.getValue();
                array.addAll((JsonArray) jsonElement);
            }
        }
        return array;
    }

    private String getUnlikeTagList() {
        PushService pushService = PushService.getInstance();
        String labels = pushService.getPushFeedbackLabels();
        return TextUtils.isEmpty(labels) ? "" : labels;
    }
}
