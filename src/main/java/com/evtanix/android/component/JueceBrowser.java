/*
 * Hosts a Browser found by id browserlist and loads the URL carried by a PageDecision.DecisionItem
 * runtime parameter. onPageFinishInflate() looks up the browser, and parseRuntimeParam() then
 * loads the URL into it. onForeground() and onBackground() set and clear the browser as the title
 * bar's back-on-top listener. onRemove() destroys the browser and drops the reference. lock(),
 * unlock() and onActivity() do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.component.v14.PageDecision;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.Logger2;

public class JueceBrowser extends LinearLayout implements PageLifecycle {

    private Browser browser;
    private PageDecision.DecisionItem pageParam;
    private static String TAG = "JueceBrowser";

    public JueceBrowser(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public JueceBrowser(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adds a zero-size container child whose callbacks all do nothing; it reports no bottom
        // bar, handles no menu item and gives no title struct.
        addView(new ComponentContainerView(getContext()),new LayoutParams(0,0));
    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }
    class ComponentContainerView extends LinearLayout implements ComponentContainerListener {
        public ComponentContainerView(Context context) {
            super(context);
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

        @Override
        public boolean getBottomVisiable() {
            return false;
        }

        @Override
        public boolean onMenuItemSelected(MenuItem menuItem) {
            return false;
        }

        @Override
        public TitleStruct getTitleStruct() {
            return null;
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void onBackground() {
        // Both the UI manager and its title bar may be missing, so each is checked before the
        // listener is removed.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void unlock() {

    }

    @Override
    public void onForeground() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(browser);
        }
    }

    @Override
    public void onPageFinishInflate() {
        // Calls LinearLayout's onFinishInflate rather than this class's override, so no second
        // container view is added.
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.browserlist);
    }

    @Override
    public void onRemove() {
        // Expects onPageFinishInflate() to have set the browser; after this call the field is
        // null.
        browser.destroy();
        browser = null;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(EQParam paramEntity) {
        // Only value type 19 carries a DecisionItem; any other parameter is ignored and nothing is
        // loaded.
        if (paramEntity != null && paramEntity.getValueType() == 19) {
            pageParam = (PageDecision.DecisionItem) paramEntity.getValue();
            Logger2.log(TAG, "load url##" + pageParam.getUrl());
            browser.loadCustomerUrl(pageParam.getUrl());
        }
    }
}
