/*
 * Exposes native helpers to a React Native voice-assistant screen under the JS name "HexinHost".
 * Promise-based methods return voice info or the user id, store and read strings in shared
 * preferences, run parsed action JSON, and open in-app URLs. Saving under the key "configuration"
 * also turns shake support on or off through VoiceManager. The fire-and-forget logging methods
 * hand their work to UiThreadHelper.post and send events either to StatisticsUtil, with or without
 * a "yuyinzhushou." prefix, or to the web layer through NotifyNativeEventToWeb, depending on the
 * type argument.
 */
package com.tordabex;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.evtanix.android.component.webjs.NotifyNativeEventToWeb;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionsHelper;
import unnamed.ConfigParser;
import unnamed.Logger2;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UiThreadHelper;
import unnamed.VoiceManager;

public class DetailModule extends ReactContextBaseJavaModule{
    /**
     * One HxURLIntent is created with the module and reused for every handleClient call.
     */
    private HxURLIntent mHxURLIntent = new HxURLIntent();

    private static final String CBASTYPE_CLIENT = "client";
    private static final String CBASTYPE_WEB = "web";


    public DetailModule(ReactApplicationContext reactContext){
        super(reactContext);
    }

    @Override
    public String getName() {
        // React Native uses this name, not the class name, to find the module from JS, so renaming
        // it breaks every JS caller.
        return "HexinHost";
    }

    /**
     * 用于rn端获取语音助手的基础数据，展示给用户看
     * @param promise
     */
    @ReactMethod
    public void collectBaseInfo(Promise promise){
        // The VoiceManager info string is resolved as it is, with no check for null or empty.
        String result = VoiceManager.getInstance().getVoiceInfo();
        promise.resolve(result);
    }

    /**
     * 执行动作
     * @param actionJson
     */
    @ReactMethod
    public void handleAppAction(String actionJson, Promise promise){
        Logger2.d("VoiceAssistant", "actionJson = " + actionJson);
        try {
            // A JSONException from parsing is only logged, so bad JSON does no action and does not
            // fail the promise.
            ActionsHelper.dispatchActions(ActionsHelper.parseActions(new JSONObject(actionJson)));
        } catch (JSONException e) {
            Logger2.d("VoiceAssistant", "actionJson is not an object: " + e.getMessage());
        }
        // The promise always resolves with "success", whether or not any action ran.
        promise.resolve("success");
    }

    /**
     * 处理语音助手调起客户端的逻辑，url必须是客户端的内部链接地址
     * @param url
     * @param promise
     */
    @ReactMethod
    public void handleClient(final String url, Promise promise){
        Logger2.d("VoiceAssistant", "url = " + url);
        // The load is handed to UiThreadHelper.post, and the promise resolves once post returns,
        // so "success" never reports whether the URL opened.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                mHxURLIntent.urlLoading(null, url, null, null, MiddlewareProxy.getCurrentActivity(), null, true, "");
            }
        });
        promise.resolve("success");
    }

    @ReactMethod
    public void saveDatatoApp(String saveKey,String saveData,Promise promise){
        Logger2.d("VoiceAssistant","saveDatatoApp_saveKey = " +saveKey+",saveData=" +saveData);
        // The promise rejects only when key and data are both empty; an empty key with data, or a
        // key with empty data, is still stored.
        if(TextUtils.isEmpty(saveData) && TextUtils.isEmpty(saveKey)){
            promise.reject("err","key or data is empty !");
        }else {
            // Runs before the write, so a "configuration" save changes the shake state even though
            // its data is then stored like any other key.
            preOperation(saveKey,saveData);
            // Key "configuration" is stored as "sp_key_voice_assistant_configuration" in the
            // "sp_name_voice_assistant_info" store; getDatafromApp builds the same name, so both
            // prefixes must stay in step.
            SharedPrefsHelper.putString("sp_name_voice_assistant_info","sp_key_voice_assistant_" + saveKey,saveData);
            promise.resolve("success");
        }
    }

    private void preOperation(String saveKey, String saveData) {
        // Only the "configuration" key has a side effect; any other key is stored with nothing
        // else done.
        if ("configuration".equals(saveKey)) {
            handleShake(saveData);
        }
    }

    private void handleShake(String saveData){
        VoiceManager vm = VoiceManager.getInstance();
        // Boolean.valueOf gives true only for "true" in any letter case, so "yes", "1" or null
        // from the parser all turn shaking off.
        boolean beShakeable = Boolean.valueOf(ConfigParser.getValue("shakeable", "true", saveData));
        // The state changes only when it differs: config false while enabled disables and stops
        // shaking; config true while disabled enables and starts it on the current activity; a
        // matching state does nothing.
        if (!beShakeable && vm.isShakeEnabled()) {
            vm.setShakeEnabled(false);
            vm.stopShake();
        } else if(beShakeable && !VoiceManager.getInstance().isShakeEnabled()){
            vm.setShakeEnabled(true);
            vm.startShake((Context)MiddlewareProxy.getCurrentActivity());
        }
    }

    @ReactMethod
    public void getDatafromApp(String getKey,Promise promise){
        if(TextUtils.isEmpty(getKey)){
            promise.reject("err","data is empty !");
        }else {
            // Reads the same prefixed key that saveDatatoApp writes, so getKey "configuration"
            // reads back the saved configuration.
            String saveData = SharedPrefsHelper.getString("sp_name_voice_assistant_info","sp_key_voice_assistant_" + getKey);
            Logger2.d("VoiceAssistant","getDatafromApp_saveData = " +saveData);
            // A null value rejects with the same message as an empty key, so JS cannot tell the
            // two cases apart.
            if(saveData == null){
                promise.reject("err","data is empty !");
            }else {
                promise.resolve(saveData);
            }
        }
    }

    /**
     * 语法的日志事件
     */
    @ReactMethod
    public void sendCbas(final String key){
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                // An empty key sends nothing; a key "open" is logged as "yuyinzhushou.open".
                if(!TextUtils.isEmpty(key)) {
                    StatisticsUtil.onEvent("yuyinzhushou." + key, false);
                }
            }
        });
    }

    @ReactMethod
    public void sendCbasWithTargId(final String key, final String targetId){
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(key)) {
                    // The target id is handed to StatisticsUtil before the event, in the same
                    // posted task, and is passed even when null or empty.
                    StatisticsUtil.setTargetId(targetId);
                    StatisticsUtil.onEvent("yuyinzhushou." + key, false);
                }
            }
        });
    }

    /**
     * 滑动日志
     * @param key
     */
    @ReactMethod
    public void sendCbasBySlide(final String key){
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(key)) {
                    StatisticsUtil.onSlideEvent("yuyinzhushou." + key, false);
                }
            }
        });
    }

    @ReactMethod
    public void sendSpecialCbas(final String key){
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(key)) {
                    // Unlike sendCbas, the key is sent without the "yuyinzhushou." prefix.
                    StatisticsUtil.onEvent(key, 60);
                }
            }
        });
    }

    /**
     * 语法跳转场景中的日志
     * @param key
     * @param pageId
     * @param subId
     * @param extraData
     */
    @ReactMethod
    public void sendJumpCbas(final String key, String pageId, final String subId, final String extraData){
        // isVaild also rejects the text "undefined", which JS callers can send for a missing
        // value.
        if(isVaild(key)){
            final StatParam param;

            // pageId is not checked: a null pageId becomes the text "null" through String.valueOf,
            // and "undefined" is kept as it is.
            param = new StatParam(String.valueOf(pageId));

            if(isVaild(subId)) {
                param.setSubId(subId);
            }

            if(isVaild(extraData)) {
                param.setExtra(extraData);
            }

            // The StatParam is built on the calling thread, and only the send is posted; param is
            // final so the Runnable can use it.
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    StatisticsUtil.onEvent("yuyinzhushou." + key, param, false);
                }
            });
        }
    }

    /**
     * api端通用的点击日志
     * @param type
     * @param key
     */
    @ReactMethod
    public void sendHalfCbas(final String type, final String key){
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(key)) {
                    // "client" logs the key to StatisticsUtil without a prefix, "web" forwards it
                    // to the web layer, and any other type drops it.
                    switch (type) {
                        case CBASTYPE_CLIENT:
                            StatisticsUtil.onEvent(key, false);
                            break;
                        case CBASTYPE_WEB:
                            // The web event name is "zx_robot" with the key as its single
                            // argument.
                            NotifyNativeEventToWeb.sendClientEventToWeb("zx_robot", 0, new String[]{key});
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * api端通用的滑动日志
     * @param type
     * @param key
     */
    @ReactMethod
    public void sendHalfCbasBySlide(final String type, final String key){
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(key)) {
                    // Same routing as sendHalfCbas, but the client branch logs a slide event.
                    switch (type) {
                        case CBASTYPE_CLIENT:
                            StatisticsUtil.onSlideEvent(key, false);
                            break;
                        case CBASTYPE_WEB:
                            NotifyNativeEventToWeb.sendClientEventToWeb("zx_robot", 0, new String[]{key});
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * api端通用的点击跳转日志
     * @param type
     * @param key
     * @param pageId
     * @param subId
     * @param extraData
     */
    @ReactMethod
    public void sendHalfJumpCbas(final String type, final String key, String pageId, String subId, String extraData){
        if(isVaild(key)){
            final StatParam param;

            param = new StatParam(String.valueOf(pageId));

            if(isVaild(subId)) {
                param.setSubId(subId);
            }

            if(isVaild(extraData)) {
                param.setExtra(extraData);
            }

            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    // Key validity was checked before posting, so here only the type chooses the
                    // target.
                    switch (type) {
                        case CBASTYPE_CLIENT:
                            StatisticsUtil.onEvent(key, param, false);
                            break;
                        case CBASTYPE_WEB:
                            // The web branch sends only the key; the pageId, subId and extra
                            // collected in param are not forwarded.
                            NotifyNativeEventToWeb.sendClientEventToWeb("zx_robot", 0, new String[]{key});
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * rn拿到UserId数据集各种接口中需要用到
     * @param promise
     */
    @ReactMethod
    public void acquireUserId(Promise promise){
        // Whatever MiddlewareProxy returns, including null, is resolved without a check.
        String userId = MiddlewareProxy.getUserId();
        promise.resolve(userId);
    }

    private boolean isVaild(String value){
        // Example: null, "" and "undefined" give false; "0" gives true.
        return !TextUtils.isEmpty(value) && !"undefined".equals(value);
    }
}
