/*
 * Native module called from React Native that forwards the list data and the chart's open or
 * closed state to Java observers through StockDataNotifier. Each call builds a JSON object with a
 * "type" field, listData or curveStatus, and a payload under "data" or "status". MainForces reads
 * those fields to update its list or animate the chart. A JSON error is printed and nothing is
 * sent.
 */
package com.evtanix.android.component.mainforces;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StockDataNotifier;

/**
 * 通知主力追单列表和管理rn的开关
 */

public class OpenCloseReactContextBaseJavaModule extends ReactContextBaseJavaModule {
    public static final String PARAM_STATUS = "curveStatus";
    public static final String PARAM_LIST_DATA = "listData";

    public static final String KEY_TYPE = "type";
    public static final String KEY_STATUS = "status";
    public static final String KEY_DATA = "data";

    public OpenCloseReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Wraps the list payload string from React Native and broadcasts it as a listData message.
     */
    @ReactMethod
    public void receive(String data) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_TYPE,PARAM_LIST_DATA);
            obj.put(KEY_DATA,data);
            StockDataNotifier.getInstance().notifyObservers(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void open() {
        sendStatus(true);
    }

    /**
     * Shared by open and close, which send true and false; the message type is curveStatus.
     */
    private void sendStatus(boolean status){
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_TYPE,PARAM_STATUS);
            obj.put(KEY_STATUS,status);
            StockDataNotifier.getInstance().notifyObservers(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void close(){
        sendStatus(false);
    }

    /**
     * React Native finds this module by this name, which is the simple class name.
     */
    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }
}
