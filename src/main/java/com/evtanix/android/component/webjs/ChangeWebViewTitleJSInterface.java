/*
 * Updates the visible title when a web page asks for it. A nonempty title from the JSON message is
 * applied on the WebView's thread. A WebEventHandleBrowser updates its own title with the url. Any
 * other WebView sets the text on the title bar obtained from MiddlewareProxy, and a Browser also
 * records the url-to-title pairing.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.community.ui.community.WebEventHandleBrowser;
import com.evtanix.android.view.TitleBar;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UiManager;
import unnamed.Logger2;

/**
 * 修改WebView标题
 *
 */
public class ChangeWebViewTitleJSInterface extends PrinterJavaScriptInterface{
    /**
     * title 标识
     */
    private final static String TITLE = "title";
    /**
     * url 标识
     */
    private final static String URL = "url";

    @Override
    public void onEventAction(final WebView browser, String action, String message) {
        super.onEventAction(browser, action, message);
        if(browser != null && message != null && !"".equals(message.trim())){
            Logger2.info("AM_SHARE","ChangeWebViewTitleJSInterface onEventAction message="+message);
            try {
                JSONObject json = new JSONObject(message);
                final String title = json.optString(TITLE);
                final String url = json.optString(URL);
                // An empty title ends handling, while an empty url is passed on as it is.
                if(!TextUtils.isEmpty(title)){
                    changeTitle(title, url, browser);
                }
            } catch (JSONException e) {
                Logger2.error(e);
            }
        }
    }



    /**修改标题、标题栏 */
    private void changeTitle(final String title, final String url, final WebView browser) {
        if(browser instanceof WebEventHandleBrowser){
            // This branch never touches the shared title bar; the browser handles both values
            // itself.
            browser.post(() -> ((WebEventHandleBrowser) browser).updateTitle(title, url));
        }else{
            browser.post(new Runnable() {
                @Override
                public void run() {
                    UiManager ui = MiddlewareProxy.getUiManager();
                    // If either the UI manager or its title bar is absent, nothing changes,
                    // including the url mapping.
                    if(ui != null){
                        TitleBar titleBar = ui.getTitleBar();
                        if(titleBar != null){
                            // The main and middle titles both get the same text.
                            titleBar.setTitle(title);
                            titleBar.setMiddleTitle(title);
                            if(browser instanceof Browser){
                                ((Browser) browser).setUrlTitleMapping(url, title);
                            }
                        }
                    }
                }
            });
        }

    }

}
