/*
 * Bridge with one JavaScript entry, reqApp, which queues the request through BaseJs.runTask. Every
 * request is parsed by WebKhTask.parseH5Kh, and its result returns later through rspWeb.
 */
package com.evtanix.plat.kaihu.jsbridge;

import android.webkit.JavascriptInterface;

import com.evtanix.plat.kaihu.jsbridge.H5KhTask.WebKhTask;

import unnamed.Logger;

/**
 * web开户app接口，任务以异步方式执行
 */
public class ThsKaihuJs extends BaseJs {

    /**
     * 接收web请求并异步执行对应的任务
     */
    @JavascriptInterface
    public void reqApp(String json) {
        Logger.debug(TAG, "reqApp " + json);
        runTask(json);
    }

    @Override
    protected IWebTask onTask(String json) {
        return WebKhTask.parseH5Kh(json, mActi, this);
    }


}
