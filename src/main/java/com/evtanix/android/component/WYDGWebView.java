/*
 * Page that hosts a Browser and a title text, loading a url passed as a runtime parameter and
 * showing the title reported when loading finishes. Background, foreground and removal are
 * forwarded to the browser. Foreground also registers it as the title bar's back-action-on-top
 * listener, and background removes that registration. Every lifecycle call null-checks the
 * browser, so calls after removal are harmless, apart from parseRuntimeParam.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BrowserEventListener;
import unnamed.PageLifecycle;

public class WYDGWebView extends LinearLayout implements PageLifecycle, BrowserEventListener {

    private Browser browser;
    private TextView titleView;
    private String url;

    public WYDGWebView(Context context) {
        super(context);
    }

    public WYDGWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.browser);
        browser.setLoadFinishedListener(this);
        titleView = (TextView) findViewById(androidx.loader.R.id.title);
        // The default url is the browser's own customer url, replaced when parseRuntimeParam
        // receives one.
        url = browser.getCustomerUrl();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String requestType) {
        return 0;
    }

    @Override
    public void onBackground() {
        // The title bar listener is removed before the browser is told it is in the background.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
        if (browser != null) {
            browser.onBackground();
        }
    }

    @Override
    public void onForeground() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(browser);
        }
        if (browser != null) {
            browser.onForeground();
        }
    }

    @Override
    public void onRemove() {
        if (browser != null) {
            // Calls browser.onRemove before destroy, then nulls the field so the lifecycle methods
            // skip it afterwards.
            browser.onRemove();
            browser.destroy();
            browser = null;
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        // Only value type 19 is handled, with its value cast to a String url. Other parameters are
        // ignored.
        if (eQParam != null && eQParam.getValueType() == 19) {
            this.url = (String) eQParam.getValue();
            browser.loadCustomerUrl(this.url);
        }
    }

    @Override
    public void onLoadFinished(String title, String url) {
        // A null title keeps the previous text.
        if (title != null) {
            titleView.setText(title);
        }
    }
}
