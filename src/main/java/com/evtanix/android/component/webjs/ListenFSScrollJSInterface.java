/*
 * Reports the vertical scroll position of the 分时 page to the web page. A JS message with isListen
 * true makes setFSScrollListener, on the UI thread, look up the tab content view and the
 * FenshiOutScrollView in the Hexin view, register this object for scroll changes and send the
 * current position at once; isListen false unregisters it. Each onScrollChanged then passes the
 * new top to sendScrollTopToJS, which adds a layout-based offset and returns {"scrollTop": n}
 * through onActionCallBack. onInterfaceRemoved unregisters and drops the browser and scroll view
 * references.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.Browser;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.fenshitab.TabContentView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.monitrade.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TabScrollListener;
import unnamed.TabViewScrollChangeListener;
import unnamed.UiThreadHelper;
import unnamed.Logger2;
import unnamed.JsonUtils;

/**
 * 监听分时页面滚动，并将scrollTop回传给前端
 */
public class ListenFSScrollJSInterface extends PrinterJavaScriptInterface implements TabScrollListener, TabViewScrollChangeListener {
    private static final String JSON_KEY_SCROLL_TOP = "scrollTop";
    /**
     * Set only when the message came from a Browser; sendScrollTopToJS sends nothing while it is
     * null or detached from its window.
     */
    private Browser mBrowser;
    private FenshiOutScrollView mScrollView;
    /**
     * Tab bar height in pixels, reloaded on each setFSScrollListener run and 0 until the first
     * one.
     */
    private int mFSTabBarHeight = 0;

    @Override
    public void onEventAction(WebView webView, String data, String json) {
        super.onEventAction(webView, data, json);
        handleEventAction(webView, json);
    }


    @Override
    public void onEventAction(WebView webView, String extci, String data, String json) {
        super.onEventAction(webView, extci, data, json);
        handleEventAction(webView, json);
    }

    private void handleEventAction(WebView webView, String json) {
        // Messages from a WebView that is not a Browser, or with empty JSON, are ignored; if the
        // JSON does not parse, fromJson returns null and only mBrowser has changed.
        if (webView instanceof Browser) {
            if (!TextUtils.isEmpty(json)) {
                mBrowser = (Browser) webView;
                ListenParam listenParam = JsonUtils.fromJson(json, ListenParam.class);
                if (listenParam != null) {
                    boolean isListen = listenParam.getListen();
                    setFSScrollListener(isListen);
                }
            }
        }
    }

    private void setFSScrollListener(boolean isListen) {
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                Hexin hexin = MiddlewareProxy.getHexin();
                // Nothing is registered or unregistered when Hexin is missing, is in its default
                // state, or lacks either view.
                if (hexin != null && hexin.isNotDefaultState()) {
                    TabContentView tabContentView = (TabContentView) hexin.findViewById(R.id.tabcontent);
                    mScrollView = (FenshiOutScrollView) hexin.findViewById(R.id.fenshiScroll);
                    mFSTabBarHeight = hexin.getResources().getDimensionPixelOffset(R.dimen.fenshi_tabbar_height);
                    if (tabContentView != null && mScrollView != null) {
                        if (isListen) {
                            tabContentView.registerTabViewScrollChangeListener(ListenFSScrollJSInterface.this);
                            // Pushes the current position right away so the page has a value
                            // before the first scroll event.
                            sendScrollTopToJS(mScrollView.getScrollY());
                        } else {
                            tabContentView.unRegisterTabViewScrollChangeListener(ListenFSScrollJSInterface.this);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        // setFSScrollListener only posts the unregister, so it runs later on the UI thread, after
        // the two fields below are already cleared.
        setFSScrollListener(false);
        mBrowser = null;
        mScrollView = null;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only the new vertical offset t is forwarded; the horizontal and old values are not used.
        sendScrollTopToJS(t);
    }

    private void sendScrollTopToJS(int scrollY) {
        // Example: a scroll view height of 2000, a tab container top of 1500 and a tab bar height
        // of 100 give a defaultScrollY of 400, so a scrollY of 50 is reported as scrollTop 450.
        if (mBrowser != null && !mBrowser.isDetachedFromWindow() && mScrollView != null) {
            //分时滚动视图高度减去tab容器顶部位置及tab栏高度后的差值
            int defaultScrollY = mScrollView.getHeight() - mScrollView.getTopOfTabContainer() - mFSTabBarHeight;
            //本次滚动后的scrollY值加上该差值
            int scrollTop = scrollY + defaultScrollY;
            JSONObject json = new JSONObject();
            try {
                json.put(JSON_KEY_SCROLL_TOP, scrollTop);
                onActionCallBack(json);
            } catch (JSONException e) {
                Logger2.error(e);
            }
        }
    }

    /**
     * Gson target for the message; a missing isListen field leaves listen false, which unregisters
     * the listener.
     */
    static class ListenParam {
        @SerializedName("isListen")
        private boolean listen;

        private ListenParam() {

        }

        public boolean getListen() {
            return listen;
        }
    }
}
