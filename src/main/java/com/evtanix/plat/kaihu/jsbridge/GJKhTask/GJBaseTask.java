/*
 * Base class for the JS bridge tasks. The static factory picks the concrete task from the action
 * name and fills in its action, activity, bridge and parsed request JSON. reqApp reads the request
 * id, and rspWeb sends it back as the response id through GJKaihuJs.
 */
package com.evtanix.plat.kaihu.jsbridge.GJKhTask;

import android.app.Activity;
import android.content.Intent;

import com.evtanix.plat.kaihu.jsbridge.BaseWebTask;
import com.evtanix.plat.kaihu.jsbridge.GJKaihuJs;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

public abstract class GJBaseTask extends BaseWebTask {
    private static final String TAG = GJBaseTask.class.getSimpleName();
    protected Activity mActi;
    protected GJKaihuJs mGJKhJs;
    protected String reqId;
    String mRspJson;

    /**
     * chooseImg gets a PhotoTask and every other action a GJOtherTask. If jsonstr is not valid
     * JSON, the exception is printed, jsonObj is not assigned, and the task is still returned.
     */
    public static GJBaseTask createGJKhTask(String action, String jsonstr, Activity activity, GJKaihuJs js) {
        GJBaseTask task;
        if (GJKhField.ATN_CHOOSE_IMG.equals(action)) {
            task = new PhotoTask();
        } else {
            task = new GJOtherTask();
        }
        task.action = action;
        task.mActi = activity;
        task.mGJKhJs = js;
        try {
            task.jsonObj = new JSONObject(jsonstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d(TAG, "GJBaseTask " + task);
        return task;
    }

    public String getRspJson() {
        return mRspJson;
    }

    @Override
    public void reqApp() {
        // The guard covers a request whose JSON failed to parse in the factory. optString gives an
        // empty string when reqId is absent.
        if (jsonObj != null) {
            reqId = jsonObj.optString(GJKhField.REQID);
        }
    }

    @Override
    public void rspWeb(Object obj) throws JSONException {
        if (obj instanceof JSONObject) {
            ((JSONObject) obj).put(GJKhField.RESPID, reqId);
            mGJKhJs.rspWeb(action, obj.toString(), getId());
        }
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void handleIntent(Intent intent) {

    }
}
