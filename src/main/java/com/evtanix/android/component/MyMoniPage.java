/*
 * Page wrapping an embedded Browser. onPageFinishInflate finds the browser, parseRuntimeParam
 * loads a URL passed as value type 19, and onRemove destroys the browser. As a component container
 * it hides the title bar and the bottom bar and handles no menu items.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ComponentContainerListener;
import unnamed.NetworkUtils2;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;

/**
 * 内嵌浏览器的页面
 *
 */

public class MyMoniPage extends LinearLayout implements PageLifecycle, ComponentContainerListener {

    /**
     * 打开URL
     */
    Browser browser;

    public MyMoniPage(Context context) {
        super(context);
    }

    public MyMoniPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
        // Must run before parseRuntimeParam or onRemove, both of which use the browser without a
        // null check.
        browser = (Browser) findViewById(R.id.browser);
    }

    public int OnNotifyProcess(String pRequestData) {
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
        browser.destroy();
        // Cleared after destroy, so a later parseRuntimeParam call on this page would throw
        // NullPointerException.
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
    public void parseRuntimeParam(EQParam arg0) {
        // The parameter itself must not be null; types other than 19 and a null value are ignored.
        if (arg0.getValueType() == 19) {
            Object value = arg0.getValue();
            if (value != null) {
                String url = value.toString();
                String ssid = HexinUtils.getSSIDInfo();
                // Non-empty SSID info is added to the URL as an _ssid parameter through
                // appendUrlParam; otherwise the URL loads unchanged.
                if (ssid != null && !"".equals(ssid)) {
                    url = NetworkUtils2.appendUrlParam(url, "_ssid=", ssid);
                }

                browser.loadUrl(url);
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        // A new struct is returned on each call, with only the title bar turned off.
        title.setTitleBarVisible(false);
        return title;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }
}
