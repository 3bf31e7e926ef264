/*
 * Hands the native title-label stock list to JavaScript through a Promise. getTitleLabelListStruct
 * reads the structure from MiddlewareProxy, copies each stock's code, market and name into a map
 * in list order, and resolves with that stockArray plus the current stockListIndex and
 * isSameMarket flag.
 */
package com.velrezo.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.List;

import unnamed.TitleLabelList;

public class MiddlewareProxyModule extends ReactContextBaseJavaModule {

    public MiddlewareProxyModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getTitleLabelListStruct(Promise promise) {
        TitleLabelList list = MiddlewareProxy.getTitleLabelListStruct();
        // A missing structure and an empty stock list are treated alike: both resolve the promise
        // with null, and the promise is never rejected.
        List<EQBasicStockInfo> stockList = list != null ? list.getStockList() : null;
        if (stockList != null && stockList.size() > 0) {
            WritableArray stockArray = Arguments.createArray();
            for (int i = 0; i < stockList.size(); i++) {
                WritableMap stockInfo = Arguments.createMap();
                // Keys keep the Java field names, so two stocks give {stockListIndex,
                // isSameMarket, stockArray: [{mStockCode, mMarket, mStockName}, {mStockCode,
                // mMarket, mStockName}]}.
                stockInfo.putString("mStockCode", stockList.get(i).mStockCode);
                stockInfo.putString("mMarket", stockList.get(i).mMarket);
                stockInfo.putString("mStockName", stockList.get(i).mStockName);
                stockArray.pushMap(stockInfo);
            }
            WritableMap data = Arguments.createMap();
            data.putInt("stockListIndex", list.getStockListIndex());
            data.putBoolean("isSameMarket", list.isSameMarket());
            data.putArray("stockArray", stockArray);
            promise.resolve(data);
        } else {
            promise.resolve(null);
        }
    }

    @Override
    public String getName() {
        return MiddlewareProxyModule.class.getSimpleName();
    }

}
