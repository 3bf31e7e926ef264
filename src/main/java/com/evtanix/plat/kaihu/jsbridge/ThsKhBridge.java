/*
 * Wraps a ThsKaihuJs so a page can call it without a real JsWebView. The anonymous host supplies
 * the Activity as context and its decor view for posting tasks. It also hands each callback's data
 * to the IRspH5 listener.
 */
package com.evtanix.plat.kaihu.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;

import unnamed.JsWebView;

/**
 * 接口类，web接口相关
 */
public class ThsKhBridge {

    private IRspH5 mIRspH5;

    private Activity mActivity;

    private ThsKaihuJs mThsKaihuJs;

    public ThsKhBridge(Activity activity) {
        this.mActivity = activity;
        mThsKaihuJs = new ThsKaihuJs();
        mThsKaihuJs.init(new JsWebView.Host() {

            @Override
            public Context getContext() {
                return mActivity;
            }

            @Override
            public View getView() {
                return mActivity.getWindow().getDecorView();
            }

            @Override
            public void loadJavascript(String callbackName, String data) {
                // 结果通过mIRspH5回传给h5
                if (mIRspH5 != null)
                    mIRspH5.rspH5(data);
            }

        });
    }

    /**
     * web调用native的入口
     */
    @JavascriptInterface
    public void reqThsApp(String json) {
        mThsKaihuJs.reqApp(json);
    }

    /**
     * reqThsApp must not be called after this, since the host's getView dereferences the cleared
     * Activity.
     */
    public void destroy() {
        mIRspH5 = null;
        mActivity = null;
        mThsKaihuJs.onDestory();
    }

    public IRspH5 getIRspH5() {
        return mIRspH5;
    }

    public void setIRspH5(IRspH5 mIRspH5) {
        this.mIRspH5 = mIRspH5;
    }

    public static interface IRspH5 {

        void rspH5(String json);

    }


}
