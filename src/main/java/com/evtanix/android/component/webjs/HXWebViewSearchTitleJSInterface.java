/*
 * Connects a web page to the native search box in the title bar and passes keywords both ways. On
 * each event from the page, the search title container is first looked up on the UI thread, with
 * one title bar refresh if it is not found, and this object is registered as its input listener. A
 * clickKeyWord action then fills the box with the page's keyword. Typing and submitting in the box
 * come back through the listener methods as URL-encoded JSON actions sent to the page.
 * onInterfaceRemoved unregisters the listener and drops the container reference.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.NewsZXContentPage;
import com.evtanix.android.component.news.headline.NewsSearchTitleContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BasePage;
import unnamed.CharsetProvider;
import unnamed.ComponentContainerListener;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.UiManager;
import unnamed.UiThreadHelper;

public class HXWebViewSearchTitleJSInterface extends PrinterJavaScriptInterface implements NewsSearchTitleContainer.SearchInputListener {

    private static final String TAG = "HXWebViewSearchTitleJSI";
    
    /**
     * Found lazily on the UI thread and kept until the interface is removed; it stays null while
     * no matching view exists.
     */
    private NewsSearchTitleContainer mNewsSearchTitleContainer;
    
    @Override
    public void onEventAction(WebView view, String type, String action) {
        super.onEventAction(view, type, action);
        // Both overloads feed the same handler; the extra argument is not used.
        handleEventAction(view, action);
    }
    
    @Override
    public void onEventAction(WebView view, String type, String extra, String action) {
        super.onEventAction(view, type, extra, action);
        handleEventAction(view, action);
    }
    
    private void handleEventAction(WebView webView, String action) {
        // The lookup runs before the message is checked, so even an empty action registers the
        // listener.
        initNewsSearchTitleContainer();
        if (webView != null && !TextUtils.isEmpty(action)) {
            SearchAction searchAction = JsonUtils.fromJson(action, SearchAction.class);
            if (searchAction != null) {
                Logger.d(TAG, "onEventAction: " + action + "search action" + searchAction);
                // Only clickKeyWord is acted on; every other action is just logged.
                if (TextUtils.equals("clickKeyWord", searchAction.action)) {
                    setInputString(searchAction.data);
                }
            }
        }
    }
    
    @Override
    public void onInterfaceRemoved() {
        Logger.d(TAG, "onInterfaceRemoved: ");
        super.onInterfaceRemoved();
        if (mNewsSearchTitleContainer != null) {
            // Unregisters first so the search box stops calling into a removed interface.
            mNewsSearchTitleContainer.setmSearchInputListener(null);
            mNewsSearchTitleContainer = null;
        }
    }
    
    @Override
    public void onSearchInputChanged(String input) {
        // The text is URL-encoded with the app charset before it goes into the JSON, so the page
        // receives keyWords encoded.
        String inputEncode = java.net.URLEncoder.encode(input, CharsetProvider.getCharset());
        SearchAction searchAction = new SearchAction();
        searchAction.action = "input";
        searchAction.data.keyWords = inputEncode;
        String jsonString = JsonUtils.toJson(searchAction);
        Logger.d(TAG, "onSearchInputChanged: " + jsonString);
        onActionCallBack(jsonString);
    }
    
    @Override
    public void onSearchInputFinished(String input, int type) {
        String inputEncode = java.net.URLEncoder.encode(input, CharsetProvider.getCharset());
        SearchAction searchAction = new SearchAction();
        // Finish type 0 maps to enterSearch and type 1 to search; any other type leaves action
        // null.
        if (type == 0) {
            searchAction.action = "enterSearch";
        } else if (type == 1) {
            searchAction.action = "search";
        }
        searchAction.data.keyWords = inputEncode;
        String jsonString = JsonUtils.toJson(searchAction);
        Logger.d(TAG, "onSearchInputFinished: " + jsonString);
        onActionCallBack(jsonString);
    }
    
    private void initNewsSearchTitleContainer() {
        UiThreadHelper.runOnUiThread(new Runnable () {
            @Override
            public void run() {
                // The lookup runs only while no container is held; if it fails, a later event
                // tries again.
                if (mNewsSearchTitleContainer == null) {
                    mNewsSearchTitleContainer = findSearchTitleContainer();
                    if (mNewsSearchTitleContainer == null) {
                        // 没有时尝试先调用刷新TitleBar方法
                        refreshTitleBar2();
                        mNewsSearchTitleContainer = findSearchTitleContainer();
                    }
                    if (mNewsSearchTitleContainer != null) {
                        mNewsSearchTitleContainer.setmSearchInputListener(HXWebViewSearchTitleJSInterface.this);
                    }
                }
            }
            
            private void refreshTitleBar2() {
                BasePage basePage = MiddlewareProxy.getCurrentPage();
                if (basePage != null) {
                    ComponentContainerListener containerListener = basePage.getContainerListener();
                    if (containerListener instanceof NewsZXContentPage) {
                        NewsZXContentPage newsZXContentPage = (NewsZXContentPage) containerListener;
                        newsZXContentPage.refreshTitleBar();
                    }
                }
            }
            
            private NewsSearchTitleContainer findSearchTitleContainer() {
                UiManager uiManager = MiddlewareProxy.getUiManager();
                NewsSearchTitleContainer newsSearchTitleContainer = null;
                if (uiManager != null && uiManager.getTitleBar() != null) {
                    LinearLayout middleContainer = uiManager.getTitleBar().getmMiddleContainer();
                    if (middleContainer != null) {
                        // The container is found by its resource id inside the title bar's middle
                        // area and is accepted only if it has the expected type.
                        View searchView = middleContainer.findViewById(R.id.news_search_title_container);
                        if (searchView instanceof NewsSearchTitleContainer) {
                            newsSearchTitleContainer = (NewsSearchTitleContainer) searchView;
                        }
                    }
                }
                return newsSearchTitleContainer;
            }
        });
    }
    
    private void setInputString(final SearchAction.SearchData data) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A keyword that arrives before the container is found, or that has no data, is
                // dropped.
                if (mNewsSearchTitleContainer != null && data != null) {
                    mNewsSearchTitleContainer.setSelectedKeyWords(data.keyWords);
                }
            }
        });
    }
    
    static class SearchAction {
        
        @SerializedName("action")
        private String action;
        
        /**
         * Created up front so the listener methods can set keyWords directly; data parsed from a
         * page is still null-checked before use.
         */
        @SerializedName("data")
        private SearchData data = new SearchData();

        private SearchAction() {}

        @Override
        public String toString() {
            return "action = " + action + 
                    "data = " + ((data == null)? "null" : ("key words = " + data.keyWords + "title = " + data.title));
        }

        static class SearchData {
            
            @SerializedName("keyWords")
            private String keyWords;

            @SerializedName("title")
            private String title;

            private SearchData() {}
            
        }
        
    }
    
}
