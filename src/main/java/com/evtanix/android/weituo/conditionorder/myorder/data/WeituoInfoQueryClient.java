/*
 * Sends a condition-order query and turns the reply into a callback on one WeituoInfoListener.
 * request arms the BaseDataClient timeout and sends the params under this client's session id.
 * receiveData later unregisters the client, decodes the bytes as GBK JSON, and calls either
 * onSuccess with a ConditionWeituoInfo or onError with a message. onTimeOut forwards to onTimeout.
 * The listener should be set before request, because every callback is skipped while it is null.
 */
package com.evtanix.android.weituo.conditionorder.myorder.data;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseDataClient;
import unnamed.BinaryResponse;
import unnamed.ConditionOrderUtil;
import unnamed.DataStruct;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.RequestManager;
import unnamed.WeituoInfoListener;

public class WeituoInfoQueryClient extends BaseDataClient {

    private final static String TAG = "WeituoInfoQueryClient";
    private static final String RESULT_SUCCESS = "result";
    private static final String RESULT_ERROR = "error";
    private static final String RESULT_MESSAGE = "message";
    private WeituoInfoListener mListener;

    public void setWeituoInfoDataListener(WeituoInfoListener listener) {
        this.mListener = listener;

    }

    @Override
    public void receiveData(DataStruct response) {
        Logger2.debug(TAG, "receiveData");
        // Runs before any parsing, so the client is removed from RequestManager on every path,
        // including early returns and parse failures.
        RequestManager.removeRequest(this);
        String message = "";
        if (response instanceof BinaryResponse) {
            BinaryResponse response1 = (BinaryResponse) response;
            byte[] data = response1.getData();
            if (data != null) {
                try {
                    String str = new String(data, "GBK");
                    if (!TextUtils.isEmpty(str.trim())) {
                        Logger2.debug(TAG, "receiveData:" + str);
                        JSONObject json = new JSONObject(str);
                        // A reply with a result key always ends in this branch: onSuccess when the
                        // object parses, otherwise onError with the still empty message.
                        if (json.has(RESULT_SUCCESS)) {
                            String str1 = json.optString("result");
                            if (!TextUtils.isEmpty(str1)) {
                                ConditionWeituoInfo weituoInfo = JsonUtils.fromJson(str1.trim(), ConditionWeituoInfo.class);
                                if (weituoInfo != null && mListener != null) {
                                    mListener.onSuccess(weituoInfo);
                                    return;
                                }
                            }
                            // Reports onError when the result is empty or cannot be parsed.
                            if (mListener != null) {
                                mListener.onError(message);
                            }
                            return;

                        } else if (json.has(RESULT_ERROR)) {
                            JSONObject error = json.optJSONObject(RESULT_ERROR);
                            // An error value that is not a JSON object returns here without
                            // calling the listener at all.
                            if (error == null) {
                                return;
                            }
                            message = error.optString(RESULT_MESSAGE, "");

                        }
                    }
                } catch (UnsupportedEncodingException | JSONException e) {
                    // After an encoding or JSON failure, control falls through to the final
                    // onError, whose message is still empty.
                    Logger2.error(e);
                }
            }
        }
        if (mListener != null) {
            mListener.onError(message);
        }

    }

    public void request(ConditionParams params) {
        Logger2.debug(TAG, "request");
        startOverTimeTask();
        ConditionOrderUtil.sendRequest(RequestManager.getSessionId(this), params, false);
    }

    @Override
    public void onTimeOut() {
        super.onTimeOut();
        if (mListener != null) {

            mListener.onTimeout();
        }
    }

}
