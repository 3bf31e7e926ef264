/*
 * Page that hosts a Browser and a title text. It loads a url passed as a runtime parameter and
 * shows the title reported when loading finishes. While in the foreground, it registers the
 * browser as the title bar's back-action-on-top listener and removes that registration when sent
 * to the background. Removal destroys the browser and nulls it, so later calls that use the
 * browser must not follow onRemove.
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

public class WYCZWebView extends LinearLayout implements PageLifecycle, BrowserEventListener {

    private Browser browser;
    private TextView titleView;
    private String url;

    public WYCZWebView(Context context) {
        super(context);
    }

    public WYCZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.browser = (Browser) findViewById(R.id.browser);
        this.browser.setLoadFinishedListener(this);
        // The title view is looked up by an id from androidx.loader's R class, which the layout
        // must use.
        this.titleView = (TextView) findViewById(androidx.loader.R.id.title);
        // The default url is the browser's own customer url, replaced when parseRuntimeParam
        // receives one.
        this.url = this.browser.getCustomerUrl();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onForeground() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this.browser);
        }
    }

    @Override
    public void onRemove() {
        this.browser.destroy();
        this.browser = null;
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
            this.browser.loadCustomerUrl(this.url);
        }
    }

    @Override
    public void onLoadFinished(String title, String url) {
        // A null title keeps the previous text.
        if (title != null) {
            this.titleView.setText(title);
        }
    }
}
