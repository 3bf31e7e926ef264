/*
 * Takes a JSON array of commands from the page and queues each element as a separate task on the
 * view's thread, choosing the task type from its handlerName.
 */
package com.evtanix.plat.kaihu.jsbridge;

import android.webkit.JavascriptInterface;

import com.evtanix.plat.kaihu.jsbridge.H5KhTask.WebKhTask;
import com.evtanix.plat.kaihu.jsbridge.OperTask.WebOperTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

/**
 * 集成kaihu
 */
public class KaihuOperJs extends BaseJs {

    /**
     * 逐条执行web传来的指令
     *
     * @param jsonArray jsonArray 指令json
     */
    @JavascriptInterface
    public void onActionEvent(String jsonArray) {
        Logger.debug(TAG, "onActionEvent:" + jsonArray);
        try {
            // A malformed array or element stops the loop; elements before it are already queued.
            JSONArray array = new JSONArray(jsonArray);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                String jsonObject = array.getJSONObject(i).toString();
                runTask(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected IWebTask onTask(String json) {
        String handlerName;
        try {
            JSONObject jsonObject = new JSONObject(json);
            handlerName = jsonObject.optString("handlerName");
            // "khh5" and "lc_khh5" go to WebKhTask. Any other name, a missing name or unparsable
            // JSON falls through to WebOperTask.
            if ("khh5".equals(handlerName) || "lc_khh5".equals(handlerName)) {
                return WebKhTask.parseH5Kh(json, mActi, this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return WebOperTask.createOperTask(json, mActi, this);
    }
}
