/*
 * Page that shows the stock warning search web page in a Browser child and adds a title bar button
 * that uses AllListClickListener. After inflation it registers itself as the browser's
 * load-progress and load-finished listener, then loads the URL from the stock_warning_search_url
 * resource. Container lifecycle calls go on to the browser: foreground calls its onForeground, and
 * remove detaches the listeners and then destroys it. Messages the page sends back are ignored
 * unless their type is "stat".
 */
package com.evtanix.android.stockwarning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdStatReporter;
import unnamed.BrowserCallback;
import unnamed.BrowserEventListener;
import unnamed.ComponentContainerListener;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PagerListener;
import unnamed.ResourceManager;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.UiManager;

public final class StockWarningSearchContainer extends LinearLayout implements BrowserCallback, PagerListener, ComponentContainerListener, BrowserEventListener {
    private HashMap _$_findViewCache;

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onLoadFinished(String str, String str2) {
    }

    @Override
    public void notifyDismissProgressBar() {
    }

    @Override
    public void notifyShowProgressBar() {
    }

    public StockWarningSearchContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each browser call is null-checked, so a layout without the webView child simply skips
        // it.
        Browser browser = (Browser) _$_findCachedViewById(R.id.webView);
        if (browser != null) {
            browser.setOnWebViewLoadProgressListener(this);
        }
        Browser browser2 = (Browser) _$_findCachedViewById(R.id.webView);
        if (browser2 != null) {
            browser2.setLoadFinishedListener(this);
        }
        // Loading starts only after both listeners are attached, so they are in place before the
        // first load.
        loadSearchUrl();
    }

    @Override
    public void onComponentContainerForeground() {
        Browser browser = (Browser) _$_findCachedViewById(R.id.webView);
        if (browser != null) {
            browser.onForeground();
        }
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
        // Listeners are detached before destroy, and both calls get the same cached Browser
        // instance.
        Browser browser = (Browser) _$_findCachedViewById(R.id.webView);
        if (browser != null) {
            browser.removeAllListener();
        }
        Browser browser2 = (Browser) _$_findCachedViewById(R.id.webView);
        if (browser2 != null) {
            browser2.destroy();
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // No menu item is handled here.
        return false;
    }

    @Override
    public void callback(BrowserCallback.CallbackMessage callbackMessage) {
        // Only messages typed "stat" are passed on, and their data must be a Map or the cast
        // throws ClassCastException.
        if (callbackMessage != null && Intrinsics.areEqual((Object) "stat", (Object) callbackMessage.type)) {
            AdStatReporter.report((Map) callbackMessage.data);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The button label comes from R.string.stock_warning, and a click runs the shared
        // AllListClickListener instance.
        View.OnClickListener onClickListener = AllListClickListener.INSTANCE;
        Context context = getContext();
        UiManager uiManager = MiddlewareProxy.getUiManager();
        Intrinsics.checkNotNullExpressionValue(uiManager, "MiddlewareProxy.getUiManager()");
        // The title bar parent from the UI manager is passed in so the button is created for that
        // container.
        ViewGroup parent = (ViewGroup) uiManager.getTitleBarParent();
        titleStruct.setRightView(TitleBarViewFactory.createTextButton(context, parent, getContext().getString(R.string.stock_warning), onClickListener));
        View rightView = titleStruct.getRightView();
        Intrinsics.checkNotNullExpressionValue(rightView, "titleBarStruct.rightView");
        // The tag marks this button so it can be found with findViewWithTag.
        rightView.setTag("stockWarningRightView");
        return titleStruct;
    }

    private final void loadSearchUrl() {
        Browser browser = (Browser) _$_findCachedViewById(R.id.webView);
        if (browser != null) {
            // The URL text comes from ResourceManager rather than from this view's own resources.
            browser.loadUrl(ResourceManager.getInstance().getString(R.string.stock_warning_search_url));
        }
    }

    /**
     * Works like the cache in StockWarningHead: a null lookup is stored but searched again on
     * every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
