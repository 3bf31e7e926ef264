/*
 * Forwards an HTTP request described by the web page's JSON to the app's HTTP task manager, and
 * sends the result back to the page through rspWeb. It can also cancel a request it forwarded
 * earlier. reqApp chooses what to do from the "action" field. A request action builds the request,
 * adds headers parsed from a "k=v&k=v" string, submits it, and records the page's requestId
 * against the id the manager returns. A cancel action looks up and removes that id, then cancels
 * it. The response listener clears the map entry before anything else, then builds a reply with
 * body, status and header fields.
 */
package com.evtanix.plat.kaihu.jsbridge.OperTask;

import netlib.http.core.base.client.header.HeaderPair;
import netlib.http.core.base.client.request.HttpRequest;
import netlib.http.core.base.client.request.ResponseCallbacks;
import netlib.http.core.base.client.response.HttpResponse;

import android.os.Build;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppHelper;
import unnamed.HttpTaskManager;
import unnamed.ParamsFormatter;

/**
 * 转发网页发起的http请求
 */

public class ForwardReqTask extends WebOperTask {
    /**
     * Reassigned at the start of every reqApp call, so the cancel branch uses the instance fetched
     * in that same call.
     */
    private HttpTaskManager mTaskManager;

    /**
     * Static, so one map serves every instance: it maps the page's requestId to the manager's
     * submit id, and entries leave it on response or on cancel.
     */
    private static final HashMap<String, Integer> reqMap = new HashMap<>(3);

    /**
     * 添加请求头，格式如 "k1=v1&k2=v2"
     */
    private void addReqHeader(final HttpRequest request, final String headers) {
        // A null or empty string adds no headers.
        if (headers != null && !headers.isEmpty()) {
            String[] strs = headers.split("&");
            for (int i = 0; i < strs.length; i++) {
                // Splits at the first "=" only: "a=b=c" gives header "a" with value "b=c", and a
                // piece without "=" gives a header with an empty value.
                String[] ns = strs[i].split("=", 2);
                if (ns.length > 0) {
                    String nk = ns[0];
                    String nv = "";
                    if (ns.length > 1) {
                        nv = ns[1];
                    }
                    request.addHeader(nk, nv);
                }
            }
        }
    }

    @Override
    public void reqApp() throws JSONException {
        mTaskManager = HttpTaskManager.getInstance(AppHelper.getAppContext(mActi));
        JSONObject param = jsonObj.optJSONObject("param");
        String action = jsonObj.optString("action");
        // Without a "param" object neither branch runs and the page gets no reply.
        if (param != null) {
            if (OperField.ACTION_HTTP_REQUEST.equals(action)) {
                String url = param.optString("url");
                String method = param.optString("method");
                String postData = param.optString("postData");
                String headers = param.optString("header");
                // Defaults to "", so requests sent without an id all share the map key "".
                final String requestId = param.optString("requestId", "");
                final HttpRequest request = ParamsFormatter.buildRequest(url, postData, "utf-8", method);
                addReqHeader(request, headers);
                request.setOnResponseListener(new ResponseCallbacks.OnResponseListener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        // Removed before the activity checks, so the entry goes away even when the
                        // reply is dropped.
                        reqMap.remove(requestId);
                        // isDestroyed exists only from API 17, so on older systems only the
                        // isFinishing check guards the reply.
                        if (Build.VERSION.SDK_INT >= 17 && mActi.isDestroyed())
                            return;
                        if (mActi.isFinishing())
                            return;
                        try {
                            JSONObject obj = new JSONObject();
                            int resCode = response.getStatusCode();
                            Object responseData = "";
                            JSONObject headerData = new JSONObject();
                            // A status of zero or less is a failure: status becomes the error
                            // code, body holds error_code and error_info, and the header object
                            // stays empty.
                            if (resCode <= 0) {
                                HttpResponse.ResponseError error = response.getError();
                                JSONObject data = new JSONObject();
                                data.put("error_code", error.getCode());
                                data.put("error_info", error.getInfo());
                                resCode = error.getCode();
                                responseData = data;
                            } else {
                                HeaderPair[] headers = response.getHeaders();
                                if (headers != null) {
                                    for (HeaderPair ppair : headers) {
                                        headerData.put(ppair.getName(), ppair.getValue());
                                    }
                                }
                                byte[] content = response.getBody();
                                String strData = "";
                                if (content != null) {
                                    // Decoded with the platform default charset.
                                    strData = new String(content);
                                }
                                responseData = strData;
                                // The body goes to the page as a JSON object if it parses as one,
                                // otherwise as a JSON array, otherwise as the raw string; "[1,2]"
                                // becomes an array and "ok" stays a string.
                                try {
                                    JSONObject objData = new JSONObject(strData);
                                    responseData = objData;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    JSONArray arrData = null;
                                    try {
                                        arrData = new JSONArray(strData);
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    if (arrData != null) {
                                        responseData = arrData;
                                    }
                                }

                            }
                            obj.put("body", responseData);
                            obj.put("status", resCode);
                            obj.put(OperField.HEADER, headerData);
                            rspWeb(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                int id = mTaskManager.submit(request);
                reqMap.put(requestId, id);
            } else if (OperField.ACTION_CANCEL_REQUEST.equals(action)) {

                //取消一个请求

                String cancelId = param.optString(OperField.CANCEL_REQUEST_ID);
                // Returns null for an unknown or already finished id, and then nothing is
                // cancelled.
                Integer resId = reqMap.remove(cancelId);
                if (resId != null)
                    mTaskManager.cancel(resId);
                // The reply always reports success, whether or not a request was cancelled.
                JSONObject obj = new JSONObject();
                obj.put(OperField.ERROR_NO, 0);
                obj.put(OperField.ERROR_INFO, "success");
                rspWeb(obj);
            }
        }
    }
}
