/*
 * Wraps a Browser child and loads into it a URL passed as a runtime page parameter. While the page
 * is in the foreground, the browser is registered as the title bar's back-on-top listener, and the
 * registration is removed when the page goes to the background. onRemove destroys the browser.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.PageLifecycle;

public class PushWebView extends LinearLayout implements PageLifecycle,DataReceiver{
    public static final String TAG = "PushWebView";
    private Browser browser;

    public PushWebView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // browser stays null until inflation finishes, so the callbacks below assume the view came
        // from a layout that contains the browser id.
        browser = (Browser)findViewById(R.id.browser);
    }

    public PushWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void receive(DataStruct data) {
    }

    @Override
    public void request() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String keyStr) {
        return 0;
    }

    @Override
    public void onBackground() {
        // The UI manager and its title bar are each checked, because either may be absent.
        if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar()!=null){
            MiddlewareProxy.getUiManager().getTitleBar()
            .removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onForeground() {
        if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar()!=null){
            MiddlewareProxy.getUiManager().getTitleBar()
            .setOnBackActionOnTopListener(browser);
        }
    }

    @Override
    public void onRemove() {
        browser.destroy();
        // After this the field is null, so no callback that uses browser may run once the page has
        // been removed.
        browser=null;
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
        
        // Only a parameter whose value type is 19 is read, and its value is cast to String.
        if(param!=null && param.getValueType() == 19){
            String url = (String)param.getValue();
            browser.loadCustomerUrl(url);
        }
    }

}
