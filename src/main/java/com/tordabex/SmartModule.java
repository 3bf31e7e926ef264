/*
 * Answers React Native checks, under the module name "SmartOrder", about whether a stock or index
 * can be added to the user's self-selected list, and whether the user info is temporary. Each
 * method queries MiddlewareProxy synchronously and resolves a map carrying a "status" code or a
 * "result" boolean.
 */
package com.tordabex;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.StringUtils2;

public class SmartModule extends ReactContextBaseJavaModule {
    public SmartModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "SmartOrder";
    }

    /**
     * The 600 limit is checked first, so with 600 or more entries the status is 2 even for a stock
     * already in the list. Below the limit, the status is 1 when the stock is present and 0
     * otherwise.
     */
    @ReactMethod
    public void isAllowAddSelfStock(String type, String code, Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        int selfCode = -1;
        int selfStockSize = MiddlewareProxy.getSelfStockInfoSize();
        if (selfStockSize >= 600) {
            selfCode = SELFCODE_LIMIT;
        } else {
            if (MiddlewareProxy.isSelfStock(type, code)) {
                selfCode = SELFCODE_ADDED;
            } else {
                selfCode = SELFCODE_ALLOW;
            }
        }
        writableMap.putInt("status", selfCode);
        promise.resolve(writableMap);
    }

    @ReactMethod
    public void isUserTemp(Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        if (MiddlewareProxy.isUserInfoTemp()) {
            writableMap.putBoolean("result", true);
        } else {
            writableMap.putBoolean("result", false);
        }
        promise.resolve(writableMap);
    }

    @ReactMethod
    public void isAllowAddIndex(String type, String code, Promise promise){
        WritableMap writableMap = Arguments.createMap();
        // Empty type or code, or a code that StringUtils2 does not accept as numeric, rejects with
        // "err" before Integer.valueOf can run.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(code) || !StringUtils2.isNumeric(code)) {
            promise.reject("err", "data is empty !");
            return;
        }
        // A true result from getIndex maps to the same status 1 that is used for a stock already
        // added.
        if (MiddlewareProxy.getIndex(type, Integer.valueOf(code))) {
            writableMap.putInt("status", SELFCODE_ADDED);
        } else {
            writableMap.putInt("status", SELFCODE_ALLOW);
        }
        promise.resolve(writableMap);
    }


    /**
     * These values are sent to JavaScript under the "status" key, so they must stay in step with
     * the JavaScript side.
     */
    private static final int SELFCODE_ALLOW = 0;// 自选股可添加
    private static final int SELFCODE_ADDED = 1;// 自选股已添加
    private static final int SELFCODE_LIMIT = 2;// 自选股限额
}
