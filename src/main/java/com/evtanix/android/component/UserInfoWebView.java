/*
 * Hosts a Browser view for the user info page. A runtime parameter of value type 19 supplies a URL
 * to load. Each cookie update from the browser reloads the user-center URL. The browser is found
 * and subscribed at inflate; onRemove unsubscribes it, destroys it and sets the field to null.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.CookieUpdatedListener;
import unnamed.PageLifecycle;

/**
 * 用户信息展示界面
 */

public class UserInfoWebView extends LinearLayout implements CookieUpdatedListener, PageLifecycle {
    public UserInfoWebView(Context context) {
        super(context);
    }

    public UserInfoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Browser browser;
    private String url;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.browser);
        // Requires a child with id browser of type Browser; the cast and the call fail otherwise.
        browser.addCookieUpdatedListener(this);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRemove() {
        browser.removeCookieUpdatedListener(this);
        browser.destroy();
        // After this point the browser field is null, which the posted cookie reload checks for.
        browser = null;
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
    public void parseRuntimeParam(EQParam param) {
        // Only value type 19 is handled, and its value is cast to String; any other parameter is
        // ignored.
        if (param != null && param.getValueType() == 19) {
            String value = (String) param.getValue();
            setUrl(value);
            browser.loadCustomerUrl(value);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void notityUserInfoCookieUpdate(final String cookies) {
        // Posted to this view's queue so the reload runs on the UI thread. The cookies argument is
        // not read, and url is overwritten, so getUrl afterwards returns the user-center URL.
        post(new Runnable() {
            @Override
            public void run() {
                // The runnable may run after onRemove has cleared the browser.
                if (browser != null) {
                    url = MiddlewareProxy.getUserCenterUrl(getContext());
                    browser.loadUrl(url);
                }
            }
        });
    }
}
