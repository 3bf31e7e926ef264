/*
 * Bridges two page actions to the app's message center. customerService forwards the param object
 * as message 3085 and answers at once. getUserId registers this task, answers only when message
 * 3086 arrives, and then unregisters.
 */
package com.evtanix.plat.kaihu.jsbridge.H5KhTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageCenter;
import unnamed.EventFilter;

/**
 * 视频进件
 */
public class LcVideoKhTask extends WebKhTask implements EventFilter {
    @Override
    public void reqApp() throws JSONException {
        super.reqApp();
        if (H5KhField.ATN_CUSTOMER_SERVICE.equals(action)) {
            JSONObject object = jsonObj.optJSONObject(H5KhField.PARAM);
            MessageCenter.getInstance().sendMessage(3085, 0, 0, object);
            rspWeb("");
        } else if (H5KhField.ATN_GET_USER_ID.equals(action)) {
            MessageCenter.getInstance().register(this);
        }
    }

    /**
     * Every reply passes through here, so the customerService reply is an empty object, and only
     * getUserId wraps the data under userId.
     */
    @Override
    public void rspWeb(Object data) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (H5KhField.ATN_GET_USER_ID.equals(action)) {
            jsonObject.put(H5KhField.USER_ID, data);
        }
        super.rspWeb(jsonObject);
    }

    @Override
    public void doFilter(int what, int arg1, int arg2, Object data) {
        if (what == 3086) {
            try {
                rspWeb(data);
                MessageCenter.getInstance().unregister(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Also unregisters here, so a task destroyed before 3086 arrives stops receiving messages.
        MessageCenter.getInstance().unregister(this);
    }

}
