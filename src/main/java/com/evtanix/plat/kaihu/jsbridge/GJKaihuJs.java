/*
 * Bridge whose JavaScript-callable methods each build a task for a fixed action name, run it at
 * once and return its response JSON synchronously. Only chooseImg tasks are kept in taskMap, so
 * they can receive later activity results. onPageFinished asks the page for its step code whenever
 * the URL changes inside the host app.
 */
package com.evtanix.plat.kaihu.jsbridge;

import android.webkit.JavascriptInterface;

import com.evtanix.plat.kaihu.jsbridge.GJKhTask.GJBaseTask;

import unnamed.HostAppHelper;
import unnamed.Logger;
import unnamed.JsWebView;

/**
 * web调用的app接口，同步返回结果json
 */
public class GJKaihuJs extends BaseJs {

    @JavascriptInterface
    public void chooseImg(String json) {
        Logger.debug(TAG, "chooseImg " + json);
        /**
         * 该任务为图像处理任务
         */
        getTaskRspJson("chooseImg", json);
    }

    @JavascriptInterface
    public String exitKaihu(String json) {
        Logger.debug(TAG, "exitKaihu " + json);
        return getTaskRspJson("exitKaihu", json);
    }

    @JavascriptInterface
    public String getIpAddress(String json) {
        Logger.debug(TAG, "getIpAddress " + json);
        return getTaskRspJson("getIpAddress", json);
    }

    @JavascriptInterface
    public String getMacAddress(String json) {
        Logger.debug(TAG, "getMacAddress " + json);
        return getTaskRspJson("getMacAddress", json);
    }

    /**
     * @param action
     * @param json
     * @return task的结果json，无对应task时为空字符串
     */
    protected String getTaskRspJson(String action, String json) {
        // A null task from the factory yields an empty string to the page.
        GJBaseTask task = GJBaseTask.createGJKhTask(action, json, mActi, this);
        if (task != null) {
            if ("chooseImg".equals(action)) {
                // Registration lets BaseJs route onActivityResult, using the task id as request
                // code; other actions finish within reqApp.
                taskMap.put(task.getId(), task);
            }
            task.reqApp();
            return task.getRspJson();
        }
        return "";
    }

    @JavascriptInterface
    public String loadUrlWithAppNav(String json) {
        Logger.debug(TAG, "loadUrlWithAppNav " + json);
        return getTaskRspJson("loadUrlWithAppNav", json);
    }

    @Override
    public void onPageFinished(JsWebView view, String url) {
        super.onPageFinished(view, url);

        // 页面地址变化且是app逻辑的时候，查询到底做到第几步
        if (HostAppHelper.isInHostApp(mActi) && mWebView != null) {
            // A single trailing "#" is stripped, so "page#" and "page" count as the same address
            // and do not trigger a second query.
            if (url.endsWith("#")) {
                url = url.substring(0, url.length() - 1);
            }

            if (!url.equals(mLastUrl)) {
                mLastUrl = url;
                // Task id -1 matches no registered task, so rspWeb only calls the getStepCode
                // JavaScript function with an empty argument.
                rspWeb("getStepCode", "", -1);
            }

        }
    }

    /**
     * Starts as null, so the first finished page in the host app always triggers the query.
     */
    private String mLastUrl;

    @JavascriptInterface
    public String recordPreengagedId(String json) {
        Logger.debug(TAG, "recordPreengagedId " + json);
        return getTaskRspJson("recordPreengagedId", json);
    }

    @Override
    protected IWebTask onTask(String json) {
        // No method of this class calls runTask, so these public methods never reach this.
        return null;
    }

}
