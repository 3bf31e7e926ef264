/*
 * Turns a JSON message from a web page's script bridge into a task object, and sends that task's
 * reply back as a JSON string. createOperTask reads callbackId, handlerName and data from the
 * message and picks a subclass by handlerName. It then copies the parsed values, the Activity and
 * the JsInterface onto the task. Subclasses implement reqApp and answer through rspWeb, which
 * wraps the result with the same callback id and handler name. onDestory sets a flag that
 * subclasses read through isDestroyed.
 */
package com.evtanix.plat.kaihu.jsbridge.OperTask;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evtanix.plat.kaihu.jsbridge.BaseWebTask;
import com.evtanix.plat.kaihu.jsbridge.JsInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import unnamed.ToastUtil;

public abstract class WebOperTask extends BaseWebTask {
    /**
     * Static, so each constructor call overwrites it for every subclass; the log line in
     * createOperTask uses whatever name was set last, or "" before any task has been built.
     */
    protected static String TAG = "";

    protected Activity mActi;
    private boolean isDestroyed;
    protected JsInterface mOperJs;

    protected WebOperTask() {
        TAG = this.getClass().getSimpleName();
    }

    /**
     * Returns null when the message is not valid JSON, when handlerName is "hexinShare", or when
     * it is "jumpPage" with one of the listed share actions; e.g.
     * {"handlerName":"jumpPage","data":{"action":"QQshare"}} yields null. Any other handler name,
     * including a missing one, gives a ThsOperTask.
     */
    public static WebOperTask createOperTask(String jsstring, Activity acti, JsInterface operJs) {
        WebOperTask webOperTask = null;
        try {
            JSONObject outparms = new JSONObject(jsstring);
            String callbackid = outparms.optString("callbackId");
            String activity = outparms.optString("handlerName");
            JSONObject jsonObj = outparms.optJSONObject("data");

            // Stays empty when data is absent, so rspWeb later adds no action to the reply.
            String action = "";
            if (jsonObj != null) {
                action = jsonObj.optString("action");
            }
            if ("jumpPage".equals(activity)) {
                if ("SinaShare".equals(action) || "WxPyShare".equals(action) || "WxPyqShare".equals(action) || "QQshare".equals(action) || "QZoneShare".equals(action)
                        || "QRCodeShare".equals(action) || "SMSshare".equals(action) || "share".equals(action)) {
                    // 分享类动作不创建跳转任务
                } else {
                    webOperTask = new PageJumpTask();
                }
            } else if ("startApplication".equals(activity)) {
                webOperTask = new StartAppTask();
            } else if ("httpRequest".equals(activity)) {
                webOperTask = new ForwardReqTask();
            } else if ("razorStatis".equals(activity)) {
                webOperTask = new RazorStatisTask();
            } else if ("hexinShare".equals(activity)) {
                // 内部分享不创建任务
            } else {
                webOperTask = new ThsOperTask();
            }
            if (webOperTask != null) {
                webOperTask.action = action;
                webOperTask.mCallbackId = callbackid;
                webOperTask.mHandleName = activity;
                webOperTask.mActi = acti;
                webOperTask.mOperJs = operJs;
                webOperTask.jsonObj = jsonObj;
            }
            Logger.info(TAG, "webOperTask " + webOperTask);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return webOperTask;
    }

    /**
     * 根据资源id返回字符串
     */
    protected String getString(int resId) {
        // Gives "" instead of failing when no Activity was attached to the task.
        if (mActi != null) {
            return mActi.getString(resId);
        } else {
            return "";
        }
    }

    protected boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    public void handleIntent(Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestory() {
        // Only sets the flag; the Activity and JsInterface references stay in place.
        isDestroyed = true;
    }

    @Override
    public abstract void reqApp() throws JSONException;

    /**
     * Builds {"responseId": callback id, "handlerName": handler, "responseData": param} and passes
     * it to mOperJs with the bridge's JavaScript entry name and getId(); with no JsInterface the
     * reply is dropped silently.
     */
    @Override
    public void rspWeb(Object param) throws JSONException {
        JSONObject resultJson = new JSONObject();
        resultJson.put("responseId", mCallbackId);
        resultJson.put("handlerName", mHandleName);

        // Writes the action into the caller's own JSONObject, so the object passed in is changed;
        // params that are not a JSONObject go out unchanged.
        if (!TextUtils.isEmpty(action) && param instanceof JSONObject) {
            JSONObject json = (JSONObject) param;
            json.put("action", action);
        }
        resultJson.put("responseData", param);
        if (mOperJs != null) {
            mOperJs.rspWeb("window.WebViewJavascriptBridge._handleMessageFromObjC", resultJson.toString(), getId());
        }

    }

    protected void toast(String s) {
        if (mActi != null) {
            ToastUtil.showToast(mActi, s);
        }
    }

    protected void toast(int resId) {
        if (mActi != null) {
            ToastUtil.showToast(mActi, resId);
        }
    }

}
