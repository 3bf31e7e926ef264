/*
 * Exposes statistics reporting to React Native: each bridge method takes JSON strings from
 * JavaScript, turns them into EQBasicStockInfo or StatParam objects, and forwards everything to
 * the matching StatisticsUtil overload. Parsing goes through two private helpers that return null
 * for null or empty input, so JavaScript may omit either payload and the null is passed on. No
 * method returns a value or calls back to JavaScript.
 */
package com.velrezo.modules;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.JsonUtils;

public class CBASModule extends ReactContextBaseJavaModule {
    public CBASModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks this module up by the returned simple class name, so renaming the class
        // changes the name scripts must use.
        return this.getClass().getSimpleName();
    }

    @ReactMethod
    public void sendStandardFunctionCbasByClick(String stid, boolean isFavorite) {
        StatisticsUtil.sendCbas(stid, isFavorite);
    }

    /**
     * Sends a stock payload and a StatParam payload in one call; either string may be empty, in
     * which case null reaches StatisticsUtil.
     */
    @ReactMethod
    public void sendStandardFunctionActionCbasAll(int pageId, String stid, String stockJson, boolean isUseSectionId, boolean isAppend, String statParamJson) {
        StatisticsUtil.sendCbas(pageId, stid, parseStockInfo(stockJson), isUseSectionId, isAppend, parseCbasJumpPageModel(statParamJson));
    }

    /**
     * Unlike the All variant, this takes a plain section id string instead of a StatParam JSON.
     */
    @ReactMethod
    public void sendStandardFunctionActionCbasTid(int pageId, String stid, String stockJson, boolean ignoreTid, String sectionId) {
        StatisticsUtil.sendCbas(pageId, stid, parseStockInfo(stockJson), ignoreTid, sectionId);
    }

    /**
     * Goes to StatisticsUtil.appendCbas rather than sendCbas; the Stock variant below makes the
     * same call without the append flag.
     */
    @ReactMethod
    public void sendStandardFunctionActionCbasAppend(int pageId, String stid, String stockJson, boolean isAppend) {
        StatisticsUtil.appendCbas(pageId, stid, parseStockInfo(stockJson), isAppend);
    }

    @ReactMethod
    public void sendStandardFunctionActionCbasBind(String stid, int currentPageId, String statParamJson, boolean statFlag) {
        StatisticsUtil.sendCbas(stid, currentPageId, parseStockInfo(statParamJson), statFlag);
    }

    @ReactMethod
    public void sendStandardFunctionActionCbasAppendBind(String stid, int currentPageId, String statParamJson, boolean statFlag, boolean recursion) {
        StatisticsUtil.sendCbas(stid, currentPageId, parseStockInfo(statParamJson), statFlag, recursion);
    }

    @ReactMethod
    public void sendStandardFunctionActionCbasStock(int pageId, String stid, String stockJson) {
        StatisticsUtil.appendCbas(pageId, stid, parseStockInfo(stockJson));
    }

    @ReactMethod
    public void sendStandardJumpPageCbasToCode(String stid, int currentPageId, String stockJson, boolean ignoreTid, String sectionId) {
        StatisticsUtil.sendCbas(stid, currentPageId, parseStockInfo(stockJson), ignoreTid, sectionId);
    }


    /**
     * The JumpPage methods from here on take a StatParam JSON string; the Model, Append,
     * ClickModel, NoStockTid and Tid variants differ only in which pageId, flag or section id they
     * pass along with it.
     */
    @ReactMethod
    public void sendStandardJumpPageCbasModel(int pageId, String stid, String cbasJumpPageModel) {
        StatisticsUtil.sendCbas(pageId, stid, parseCbasJumpPageModel(cbasJumpPageModel));
    }

    @ReactMethod
    public void sendStandardJumpPageCbasAppend(int pageId, String stid, String cbasJumpPageModel, boolean append) {
        StatisticsUtil.sendCbas(pageId, stid, parseCbasJumpPageModel(cbasJumpPageModel), append);
    }

    @ReactMethod
    public void sendStandardJumpPageCbasClickModel(String stid, String cbasJumpPageModel) {
        StatisticsUtil.sendCbas(stid, parseCbasJumpPageModel(cbasJumpPageModel));
    }

    @ReactMethod
    public void sendStandardJumpPageCbasClickNoStockTid(String stid, String cbasJumpPageModel, boolean useTid) {
        StatisticsUtil.sendCbas(stid, parseCbasJumpPageModel(cbasJumpPageModel), useTid);
    }

    @ReactMethod
    public void sendStandardJumpPageCbasTid(String stid, String cbasJumpPageModel, boolean useTid, String sectionId) {
        StatisticsUtil.sendCbas(stid, parseCbasJumpPageModel(cbasJumpPageModel), useTid, sectionId);
    }


    @ReactMethod
    public void sendStandardJumpPageCbasNoStock(int pageId, String stid, boolean ignorTid, String sectionId,String cbasJumpPageModel) {
        StatisticsUtil.sendCbas(pageId, stid, ignorTid, sectionId,parseCbasJumpPageModel(cbasJumpPageModel));
    }

    /**
     * Passes the parsed stock before the parsed StatParam; the NoStock variant above is the same
     * call without a stock.
     */
    @ReactMethod
    public void sendStandardJumpPageCbas(int pageId, String stid, boolean ignorTid, String sectionId,String stockJson, String cbasJumpPageModel) {
        StatisticsUtil.sendCbas(pageId, stid, ignorTid, sectionId,parseStockInfo(stockJson), parseCbasJumpPageModel(cbasJumpPageModel));
    }

    /**
     * Returns null for null or empty input without calling JsonUtils; otherwise returns whatever
     * JsonUtils.parseObject yields for the string.
     */
    private EQBasicStockInfo parseStockInfo(String stockJson) {
        EQBasicStockInfo info = null;
        if (!TextUtils.isEmpty(stockJson)) {
            info =  JsonUtils.parseObject(stockJson, EQBasicStockInfo.class);
        }
        return info;
    }

    /**
     * Same rule as parseStockInfo, producing a StatParam instead.
     */
    private StatParam parseCbasJumpPageModel(String statParamJson){
        StatParam model = null;
        if(!TextUtils.isEmpty(statParamJson)){
            model = JsonUtils.parseObject(statParamJson,StatParam.class);
        }
        return model;
    }

}
