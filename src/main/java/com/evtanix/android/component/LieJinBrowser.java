/*
 * Extends Browser for a web page that can send the user to login and then come back. callback
 * handles two page messages: setBrowserField goes to BrowserFieldHandler. HXGoToLogin records the
 * page's reloadWhenSuccess value and loads a change-user URL through hxUrlIntent. When the view
 * returns to the foreground with that value equal to RELOAD_LIE_JIN_BROWSER_PAGE, onForeground
 * rebuilds the user agent and reloads the page once.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.evtanix.util.HexinUtils;

import unnamed.BrowserFieldHandler;
import unnamed.BrowserCallback;
import unnamed.Logger2;

/**
 * description: 猎金页面
 */
public class LieJinBrowser extends Browser implements BrowserCallback {

    /**
     * 猎金页面收到 HXGoToLogin 调用并带有该标记时，回到前台后重新加载页面
     */
    public static final String RELOAD_LIE_JIN_BROWSER_PAGE = "1";

    private static final String TAG = LieJinBrowser.class.getSimpleName();

    /**
     * Holds the reloadWhenSuccess value from the last HXGoToLogin call or
     * setReloadWhenSuccessFlag; cleared once it triggers a reload.
     */
    private String reloadFlag = "";


    public LieJinBrowser(Context context) {
        super(context);
    }

    public LieJinBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LieJinBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onForeground() {
        super.onForeground();
        Logger2.info("AM_WEBVIEW", TAG + "_onForeground()_lie jin browser page.");
        if (RELOAD_LIE_JIN_BROWSER_PAGE.equals(reloadFlag)) {
            // Cleared before reloading so one login request causes only one reload.
            reloadFlag = "";
            Logger2.info("AM_WEBVIEW", TAG + "_onForeground()_will reload Lie Jin browser page.");
            // 更新当前webview UA信息，并重新加载页面
            WebSettings webSettings = getSettings();
            if (webSettings != null) {
                // Resetting to null restores the WebView default, so appending the HexinUtils
                // suffix does not stack another copy on each reload.
                webSettings.setUserAgentString(null);
                webSettings.setUserAgentString(webSettings.getUserAgentString() + " "
                        + HexinUtils.getHexinUA(getContext()));
            }
            reload();
        }
    }

    @Override
    public void callback(BrowserCallback.CallbackMessage message) {
        if (message != null && "setBrowserField".equals(message.name)) {
            BrowserFieldHandler ctrl = BrowserFieldHandler.create(message, this);
            ctrl.handle();
        } else if (message != null && "HXGoToLogin".equals(message.name) && message.params != null) {
            // 处理猎金页面交互协议
            Logger2.info("AM_WEBVIEW", TAG + "_callback()_has trigger notifyWebHandler that is a two-way protocol");
            // The value is stored as sent; only "1" later causes onForeground to reload.
            reloadFlag = message.params.get("reloadWhenSuccess");
            if (hxUrlIntent != null) {
                hxUrlIntent.urlLoading(this, "http://eqhexin/changeUser", this, webViewClient, (Activity) getContext(), uiHandler, true);
            }
        }
    }

    /**
     * Sets the same reload flag that an HXGoToLogin message sets.
     */
    public void setReloadWhenSuccessFlag(String flag) {
        reloadFlag = flag;
    }
}
