/*
 * Hosts the stock-diagnosis web pages inside a WebView subclass and keeps the host page's title
 * bar and the attached input bar in step with the URL being shown. The inner client records each
 * starting URL in currentUrl and passes it to filterTitle, which rebuilds the title bar only while
 * the view is in the foreground. onForeground replays the last URL so the title is restored on
 * return. Touch events are only observed by a GestureDetector to send slide statistics.
 * setInputBar and setZhenguEntity must be called before a page starts while in the foreground,
 * because filterTitle dereferences both.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.JsBridgeResourceLoader;
import unnamed.ResourceInterceptor;
import unnamed.TitleBarHelper;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.ZhenguEntity;
import unnamed.SharedPrefsHelper;
import unnamed.ShareManager2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;

public class ZhenguBrowser extends Browser implements GestureDetector.OnGestureListener, View.OnTouchListener,
        ShareManager2.ShareCallback {
    private ZhenguEntity zhenguEntity;
    /**
     * Set only by onForeground and onBackground; filterTitle does nothing while it is false, so
     * title changes during background loads are deferred to the next onForeground.
     */
    private boolean isForeground = false;
    private ZhenguBrowserInputBar inputBar;
    private GestureDetector gestureDetector;
    /**
     * Written when a page starts and when an overridden URL is not handled by the URL intent; read
     * by onForeground to rebuild the title and by the scroll statistics.
     */
    private String currentUrl;

    public ZhenguBrowser(Context context) {
        super(context);
    }

    public ZhenguBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZhenguBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInputBar(ZhenguBrowserInputBar inputBar) {
        this.inputBar = inputBar;
    }

    public void setZhenguEntity(ZhenguEntity entity) {
        this.zhenguEntity = entity;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Font size comes from the "_sp_font_size" preferences under "news_font_size", falling
        // back to 1 when unset.
        this.applyFontSize(this.getSettings(), SharedPrefsHelper.getInt(this.getContext(), "_sp_font_size",
                "news_font_size", 1));
        // Both clients share all behaviour; the SSL variant is picked from API level 8 upward, and
        // both log SSL errors and cancel the load.
        this.setWebViewClient((Build.VERSION.SDK_INT >= 8 ? new ZhenguBrowserSslClient() : new ZhenguBrowserClient()));
        // The touch listener only feeds the gesture detector; it never consumes events, so the
        // WebView still scrolls normally.
        this.setOnTouchListener(this);
        this.gestureDetector = new GestureDetector(this.getContext(), this);
    }

    /**
     * Builds a back button that calls goBack, plus an optional right-hand "manage" text entry; a
     * null listener leaves the entry without a click handler.
     */
    public TitleStruct getTitleStruct(boolean needManageEntry, View.OnClickListener listener) {
        TitleStruct titleStruct = new TitleStruct();
        LinearLayout.LayoutParams backBtnParams = new LinearLayout.LayoutParams(
                this.getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_left_width),
                this.getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        LinearLayout backLayout = new LinearLayout(this.getContext());
        backLayout.addView(TitleBarViewFactory.createImageView(this.getContext(), R.drawable.titlebar_back_normal_img, backBtnParams));
        backLayout.setOnClickListener(new OnClickListener() {
            @Override  // android.view.View$OnClickListener
            public void onClick(View view) {
                ZhenguBrowser.this.goBack();
            }
        });
        titleStruct.setLeftView(backLayout);

        if (needManageEntry) {
            View manageEntry = TitleBarViewFactory.createTextView(this.getContext(),
                    this.getResources().getString(R.string.wencai_zhengu_manage));
            int padding = this.getResources().getDimensionPixelSize(R.dimen.dp_14);
            manageEntry.setPadding(padding, 0, padding, 0);
            if (listener != null) {
                manageEntry.setOnClickListener(listener);
            }
            // The tag lets other code find this right-hand view in the title bar.
            manageEntry.setTag("zhenguRightView");
            titleStruct.setRightView(manageEntry);
        }

        return titleStruct;
    }

    /**
     * Picks one of three title layouts from the URL: result list pages get the manage entry, the
     * generic title and a visible input bar; subscription list pages get the stock name as title;
     * any other page gets the generic title. The input bar is hidden in both of the last two
     * cases.
     */
    private void filterTitle(String url) {
        String pageTitle = this.getResources().getString(R.string.zhengu);
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null && uiManager.getCurrentPage() != null && !TextUtils.isEmpty(url) && this.isForeground) {
            if (url.contains("subscribeResultList")) {
                uiManager.getCurrentPage().setTitleBarStruct(this.getTitleStruct(true, new OnClickListener() {
                    @Override  // android.view.View$OnClickListener
                    public void onClick(View view) {
                        // Loads the manage page from the current entity, so zhenguEntity must be
                        // set before the user can tap this entry.
                        ZhenguBrowser.this.loadUrl(ZhenguBrowser.this.zhenguEntity.manageUrl);
                        ZhenguBrowser.this.requestFocus();
                        StatisticsUtil.sendClickEvent("fenshi_zhengu.admin", false);
                    }
                }), pageTitle);
                TitleBarHelper.refresh(uiManager.getCurrentPage());
                this.inputBar.setVisibility(View.VISIBLE);
                return;
            }

            if (url.contains("subscribeList")) {
                uiManager.getCurrentPage().setTitleBarStruct(this.getTitleStruct(false, null), this.zhenguEntity.stockName);
                TitleBarHelper.refresh(uiManager.getCurrentPage());
                this.inputBar.setVisibility(View.INVISIBLE);
                return;
            }

            uiManager.getCurrentPage().setTitleBarStruct(this.getTitleStruct(false, null), pageTitle);
            TitleBarHelper.refresh(uiManager.getCurrentPage());
            this.inputBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void cookieUpdated(boolean success, String message) {
        this.dismissProgressBar();
        if (!MiddlewareProxy.isUserInfoTemp()) {
            if (!success || TextUtils.isEmpty(this.jumpUrlAfterAuthor)) {
                this.reload();
            } else {
                this.loadCustomerUrl(this.jumpUrlAfterAuthor);
            }
        }
    }

    /**
     * Despite its name, this only sends slide statistics and does so only on result list pages:
     * pointer 1 sends the "slidedown" event, and any other value sends "slideup".
     */
    private void goBackByCount(int pointer) {
        if (!TextUtils.isEmpty(this.currentUrl)) {
            if (this.currentUrl.contains("subscribeResultList")) {
                if (pointer == 1) {
                    StatisticsUtil.sendSlideEvent("fenshi_zhengu.slidedown", false);
                } else {
                    StatisticsUtil.sendSlideEvent("fenshi_zhengu.slideup", false);
                }
            }
        }
    }

    @Override  // com.evtanix.android.component.Browser
    public void onForeground() {
        super.onForeground();
        this.isForeground = true;
        // Re-applies the title for the page already shown, because title changes are skipped while
        // in the background.
        this.filterTitle(this.currentUrl);
    }

    @Override  // com.evtanix.android.component.Browser
    public void onBackground() {
        super.onBackground();
        this.isForeground = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any exception from the base key handling is logged and the key is reported as consumed
        // instead of being propagated.
        try {
            return super.onKeyDown(keyCode, event);
        }
        catch (Exception e) {
            Logger2.logException(e);
        }

        return true;
    }

    @Override  // android.view.View$OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        return false;
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public void onShowPress(MotionEvent event) {
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
        // The detector reports distanceY as the previous Y minus the current Y, so a finger moving
        // down by more than 20 px gives a value below -20 and sends "slidedown"; small moves
        // within ±20 px send nothing.
        if (distanceY < -20.0f) {
            this.goBackByCount(1);
        } else if (distanceY > 20.0f) {
            this.goBackByCount(0);
        }

        return false;
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public void onLongPress(MotionEvent event) {
    }

    @Override  // android.view.GestureDetector$OnGestureListener
    public boolean onFling(MotionEvent start, MotionEvent current, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Routes page events to the enclosing browser and lets HxURLIntent claim resource loads and
     * navigations; handleEvent forwards its events to the browser's handleWebEvent.
     */
    class ZhenguBrowserClient extends WebViewClient implements HxURLIntent.HexinEventHandler {
        private HxURLIntent urlIntent;

        ZhenguBrowserClient() {
            super();
            this.urlIntent = new HxURLIntent();
        }

        @Override
        public boolean handleEvent(String event, String[] params, Context context) {
            return ZhenguBrowser.this.handleWebEvent(event, params, context);
        }

        @Override  // android.webkit.WebViewClient
        public void onLoadResource(WebView view, String url) {
            Logger2.debug("ZhenguBrowser", "onLoadResource==>url" + url);
            // The base handling runs only when the URL intent did not take the resource itself.
            if (!this.urlIntent.loadResource(view, view.getContext(), url, this)) {
                super.onLoadResource(view, url);
            }
        }

        @Override  // android.webkit.WebViewClient
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger2.debug("ZhenguBrowser", "Browser_onReceivedError:" + errorCode + ",failingUrl=" + failingUrl + ",description=" + description);
            // Loading is stopped first so that handleRequestError works on a halted page.
            ZhenguBrowser.this.stopLoading();
            ZhenguBrowser.this.handleRequestError(errorCode, failingUrl);
        }

        @Override  // android.webkit.WebViewClient
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger2.error("ZhenguBrowser", "onReceivedSslError:" + error.toString());
            // Cancelling makes the WebView abandon the page instead of continuing past the
            // certificate error.
            handler.cancel();
        }

        @Override  // android.webkit.WebViewClient
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (ZhenguBrowser.this.jsBridge != null) {
                ZhenguBrowser.this.jsBridge.onWebViewPageFinished();
            }

            Logger2.debug("ZhenguBrowser", "Browser_onPageFinished:" + url);
            if (ZhenguBrowser.this.loadFinishedListener != null) {
                ZhenguBrowser.this.loadFinishedListener.onLoadFinished(ZhenguBrowser.this.getPageTitle(), url);
            }

            ZhenguBrowser.this.dismissProgressBar();
            ZhenguBrowser.this.showDownloadButton();
            // Each flag set by the URL intent triggers one JavaScript callback with the argument 1
            // and is then cleared, so the call runs once per time the flag is set.
            if (this.urlIntent.isSupportClientCount()) {
                ZhenguBrowser.this.loadUrl("javascript:" + this.urlIntent.getMethodName() + "(" + 1 + ")");
                this.urlIntent.setSupportClientCount(false);
            }

            if (this.urlIntent.isSupportAliPay()) {
                ZhenguBrowser.this.loadUrl("javascript:" + this.urlIntent.getApilayMethodName() + "(" + 1 + ")");
                this.urlIntent.setSupportAliPay(false);
            }

            ZhenguBrowser.this.countUrl(1, url);
        }

        @Override  // android.webkit.WebViewClient
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // currentUrl is assigned before filterTitle so that a later onForeground rebuilds the
            // same title; countUrl receives 0 here and 1 in onPageFinished.
            ZhenguBrowser.this.filterTitle(ZhenguBrowser.this.currentUrl = url);
            Logger2.debug("ZhenguBrowser", "Browser_onPageStarted:" + url);
            ZhenguBrowser.this.countUrl(0, url);
            Logger2.verbose("onPageStarted ", "url = " + url);
            // The progress bar is shown only for a visible view, and needProgressBar is then
            // cleared.
            if (view.isShown()) {
                ZhenguBrowser.this.showProgressBar();
                ZhenguBrowser.this.needProgressBar = false;
            }

            if (ZhenguBrowser.this.jsBridge != null) {
                ZhenguBrowser.this.jsBridge.onWebViewPageStarted();
            }

            // A jump URL pending from authorization is dropped once any new page starts, so
            // cookieUpdated can only use it before the next navigation.
            ZhenguBrowser.this.jumpUrlAfterAuthor = null;
        }

        @Override  // android.webkit.WebViewClient
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // A null view or an empty URL returns null, which lets the WebView fetch the resource
            // itself.
            if (view != null) {
                if (!TextUtils.isEmpty(url)) {
                    // The bridge script is served at most once: after the first match the
                    // registered flag stops further lookups until the bridge resets it.
                    if (ZhenguBrowser.this.jsBridge != null && !ZhenguBrowser.this.jsBridge.isHasRegisterJavaScriptBridge()) {
                        WebResourceResponse jsResponse = JsBridgeResourceLoader.loadBridgeScript(url);
                        if (jsResponse != null) {
                            ZhenguBrowser.this.jsBridge.setHasRegisterJavaScriptBridge(true);
                            return jsResponse;
                        }
                    }

                    WebResourceResponse resourceResponse = ResourceInterceptor.getInstance().intercept(url);
                    if (resourceResponse != null) {
                        return resourceResponse;
                    }

                    return super.shouldInterceptRequest(view, url);
                }

                return null;
            }

            return null;
        }

        @Override  // android.webkit.WebViewClient
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.debug("ZhenguBrowser", "shouldOverrideUrlLoading==>url" + url);
            // Returning true means the WebView never navigates on its own; every link goes through
            // the URL intent, which pops the redirect entry when it handles the URL and otherwise
            // only records the URL as current.
            if (this.urlIntent.urlLoading(view, url, ZhenguBrowser.this, this, (Activity)ZhenguBrowser.this.getContext(), ZhenguBrowser.this.uiHandler, true)) {
                ZhenguBrowser.this.popRedirectUrl();
            } else {
                ZhenguBrowser.this.currentUrl = url;
            }

            return true;
        }
    }

    /**
     * Repeats the parent's SSL handling: the error is logged and the load is cancelled.
     */
    class ZhenguBrowserSslClient extends ZhenguBrowserClient {
        ZhenguBrowserSslClient() {
            super();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger2.error("ZhenguBrowser", "onReceivedSslError:" + error.toString());
            handler.cancel();
        }
    }

}
