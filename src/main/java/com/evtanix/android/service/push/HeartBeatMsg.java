/*
 * Builds the small JSON strings sent over the push connection. Each carries "type" and "version"
 * taken from two ints as strings, plus an optional "id" holding either a string or an array. A
 * JSONException is logged and yields an empty string.
 */
package com.evtanix.android.service.push;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

/**
 * 心跳数据，或者透传数据
 */
public class HeartBeatMsg {
    private static final String TYPE = "type";
    private static final String VERSION = "version";
    private static final String ID = "id";

    /**
     * 发送心跳包给push服务器
     */
    public static String transformToJSONString(int s, int v) {
        // A heartbeat passes a null id, so the "id" key is left out.
        return transToJSONString(s, v, null);
    }

    /**
     * 传输JSONArray
     */
    public static String transArrayToJSONString(int s, int v, JSONArray array) {
        JSONObject pmObj = new JSONObject();
        String str = "";
        try {
            // Numbers are stored as strings, so s = 3 and v = 1 give "type":"3" and "version":"1".
            pmObj.put(TYPE, s + "");
            pmObj.put(VERSION, v + "");
            // A null or empty array omits "id" entirely rather than sending [].
            if (array != null && array.length() > 0) {
                pmObj.put(ID, array);
            }
            str = pmObj.toString();
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return str;
    }

    /**
     * @param s    service
     * @param v    version
     * @param coid 不送为null
     * @return JSONString
     */
    public static String transToJSONString(int s, int v, String coid) {
        JSONObject pmObj = new JSONObject();
        String str = "";
        try {
            pmObj.put(TYPE, s + "");
            pmObj.put(VERSION, v + "");
            // A null or empty coid omits "id".
            if (!TextUtils.isEmpty(coid)) {
                pmObj.put(ID, coid);
            }
            str = pmObj.toString();
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return str;
    }
}
