/*
 * Turns a JSON message from a web page into a HkUsTradeJumpEntity and hands it on for a Hong Kong
 * or US trade jump. Both onEventAction overloads pass the json argument to handleJumpParam.
 * handleJumpParam parses qsId, account and the optional h5JumpParams and nativeJumpParams objects
 * into the mHkUsTradeJumpEntity field. On the UI thread it then either runs startJump at once, or,
 * when broker config for that qsId is not yet available, registers this object with
 * BrokerInfoManager and requests the config, so that startJump runs later from notifyConfigUpdate.
 * startJump stores the entity in the runtime data manager and records qsId and account with
 * TradeFlagUtil, and onInterfaceRemoved unregisters the listener.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TradeFlagUtil;
import unnamed.BrokerInfoManager;
import unnamed.BrokerConfigCache;
import unnamed.HkUsTradeJumpEntity;
import unnamed.RuntimeDataManager;
import unnamed.UiThreadHelper;
import unnamed.Logger2;

/**
 * 跳转香港交易或美股交易JS
 * <p>
 * 接收JS消息，触发跳转香港交易或美股交易
 */
public class JumpHkUsTradeJS extends PrinterJavaScriptInterface implements BrokerInfoManager.BrokerConfigListener {
    private static final String TAG = "JumpHkUsTradeJS";

    /**
     * Holds the latest parsed jump request; each message overwrites it, and startJump reads it
     * later, possibly after a config round trip, so a newer message that arrives before the config
     * replaces the one that started the request.
     */
    private HkUsTradeJumpEntity mHkUsTradeJumpEntity;

    //authWay 为该值时表示密码验证
    private static final String AUTH_WITH_PASSWORD = "1";

    @Override
    public void onEventAction(WebView view, String callbackId, String data, String json) {
        super.onEventAction(view, callbackId, data, json);
        // Only the json argument is parsed; callbackId and data are handled by the superclass
        // alone, and the same holds for the three-argument overload.
        handleJumpParam(json);
    }

    @Override
    public void onEventAction(WebView view, String data, String json) {
        super.onEventAction(view, data, json);
        handleJumpParam(json);
    }

    /**
     * Empty input and malformed JSON both end here without a jump (the latter with a log line),
     * leaving mHkUsTradeJumpEntity at its previous value.
     */
    private void handleJumpParam(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            Logger2.e("JumpHkUsTradeJS", "js message not json");
        }
        if (json == null) {
            return;
        }

        // parseEntity always returns an entity, because missing fields become empty strings or
        // null parameter objects; an absent qsId yields "", so isNeedRequestBrokerConfig returns
        // false and the code goes straight to startJump.
        mHkUsTradeJumpEntity = parseEntity(json);
        // Both branches post to the UI thread, so listener registration, the config request and
        // the jump all run there whatever thread delivered the message.
        if(isNeedRequestBrokerConfig(mHkUsTradeJumpEntity.qsId)){
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    requestBrokerConfig();
                }
            });
        } else{
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    startJump();
                }
            });
        }

    }

    /**
     * The listener is added before requestConfig so that a completion reported during or after the
     * request reaches notifyConfigUpdate and triggers startJump.
     */
    private void requestBrokerConfig(){
        BrokerInfoManager infoManager = BrokerInfoManager.getInstance();
        infoManager.addListener(this);
        infoManager.requestConfig();
    }

    private void startJump(){
        // 保存跳转数据到中间件
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.saveJumpEntity(mHkUsTradeJumpEntity);
        }
        // The trade flag is saved even when no runtime data manager exists and the entity was not
        // stored.
        TradeFlagUtil.saveTradeFlag(
                mHkUsTradeJumpEntity.qsId,
                mHkUsTradeJumpEntity.account);
    }

    /**
     * Returns true only when all three hold: qsId is non-empty, the config is not loaded, and the
     * cache has no entry for qsId; for example, qsId "" gives false, and a non-empty qsId that has
     * a cache entry gives false even while the config is unloaded.
     */
    private boolean isNeedRequestBrokerConfig(String qsId){
        BrokerInfoManager infoManager = BrokerInfoManager.getInstance();
        boolean isConfigLoaded = infoManager.isConfigLoaded();
        boolean hasBrokerConfigCache = BrokerConfigCache.get().containsKey(qsId);
        //券商差异化配置未加载
        return !TextUtils.isEmpty(qsId)
                && !isConfigLoaded
                && !hasBrokerConfigCache;
    }

    /**
     * A missing h5JumpParams or nativeJumpParams object leaves the matching parameter null in the
     * entity.
     */
    private HkUsTradeJumpEntity parseEntity(@NonNull JSONObject json){
        String qsId = json.optString("qsId");
        String account = json.optString("account");
        HkUsTradeJumpEntity.H5JumpParams h5JumpParams = null;
        HkUsTradeJumpEntity.NativeJumpParams nativeJumpParams = null;
        JSONObject h5 = json.optJSONObject("h5JumpParams");
        if(h5 != null){
            h5JumpParams = parseH5Entity(h5);
        }
        JSONObject nativeJson = json.optJSONObject("nativeJumpParams");
        if(nativeJson != null){
            nativeJumpParams = parseNativeEntity(nativeJson);
        }
        return new HkUsTradeJumpEntity(qsId, account, h5JumpParams, nativeJumpParams);
    }

    /**
     * Without authParams, authUrl stays "", useTradeAuth stays false and authExtraParams stays
     * null; inside authParams, only an authWay of "1" sets useTradeAuth to true.
     */
    private HkUsTradeJumpEntity.H5JumpParams parseH5Entity(@NonNull JSONObject json){
        String directJumpUrl = json.optString("directJumpUrl");
        JSONObject authParams = json.optJSONObject("authParams");
        String authUrl = "";
        boolean useTradeAuth = false;
        Map<String,String> authExtraParams = null;
        if(authParams != null){
            authUrl = authParams.optString("authUrl");
            String authWay = authParams.optString("authWay");
            useTradeAuth = TextUtils.equals(authWay, AUTH_WITH_PASSWORD);
            JSONObject authExtraParamsJson = authParams.optJSONObject("authExtraParams");
            // Each key is copied with optString, so non-string values are stored as their text; an
            // empty object yields an empty map, while an absent one leaves the map null.
            if(authExtraParamsJson != null){
                authExtraParams = new HashMap<>();
                Iterator<String> keys = authExtraParamsJson.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    String value = authExtraParamsJson.optString(key);
                    authExtraParams.put(key, value);
                }
            }
        }
        return new HkUsTradeJumpEntity.H5JumpParams(
                directJumpUrl, authUrl, useTradeAuth, authExtraParams);
    }

    private HkUsTradeJumpEntity.NativeJumpParams parseNativeEntity(@NonNull JSONObject json){
        // frameId and pageNaviId fall back to -1 when missing or not numeric; stock info is built
        // only when a stock object is present, and a missing orderNum becomes 0.
        int frameId = json.optInt("frameId", -1);
        int pageNaviId = json.optInt("pageNaviId", -1);
        EQBasicStockInfo eqBasicStockInfo = null;
        JSONObject stockJson = json.optJSONObject("stock");
        if(stockJson != null){
            String stockCode = stockJson.optString("code");
            String stockName = stockJson.optString("name");
            String marketId = stockJson.optString("marketId");
            eqBasicStockInfo = new EQBasicStockInfo(stockName, stockCode, marketId);
            eqBasicStockInfo.mPrice = stockJson.optString("price");
            eqBasicStockInfo.mWTOrderNum = stockJson.optInt("orderNum");
        }
        return new HkUsTradeJumpEntity.NativeJumpParams(frameId, pageNaviId, eqBasicStockInfo);
    }

    /**
     * 券商差异化配置获取完成
     */
    @Override
    public void notifyConfigUpdate() {
        // Called by BrokerInfoManager once the broker config is fetched, and jumps with whatever
        // entity is current at that moment; the listener stays registered after this call and is
        // removed only in onInterfaceRemoved.
        startJump();
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        BrokerInfoManager infoManager = BrokerInfoManager.getInstance();
        infoManager.removeListener(this);
    }
}
