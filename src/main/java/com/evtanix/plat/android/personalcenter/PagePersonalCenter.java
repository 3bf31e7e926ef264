/*
 * Hosts the personal-center web page inside a LinearLayout page. It sets up the embedded Browser
 * with its own web and chrome clients and chooses which URL to load from runtime params, login
 * results and cookie updates. It also routes web-bridge callbacks onto a main-looper Handler.
 * onFinishInflate wires the views and registers the page with the UI manager, the theme manager,
 * Hexin and HXGobackBrowser; onRemove undoes those registrations and drops queued messages. The
 * progress dialog is shown and cancelled only through handler messages 13 and 15, so both happen
 * on the main thread. The page and its web client share customerUrl, currentUrlCookie and
 * clearHistoryPending, which let a freshly chosen URL become the root of the back stack.
 */
package com.evtanix.plat.android.personalcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.LinearGradientView;
import com.evtanix.android.component.NewsZXContentPage;
import com.evtanix.android.component.ZXCommentBarContainer;
import com.evtanix.android.component.fenshitab.CompactWebView;
import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.android.component.webjs.HXGobackBrowser;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;

import unnamed.BrowserCallback;
import unnamed.BrowserFieldHandler;
import unnamed.BottomVisibilityProvider;
import unnamed.ComponentContainer;
import unnamed.ComponentLifecycle;
import unnamed.ShareSdkHelper;
import unnamed.ResourceInterceptor;
import unnamed.UserBehaviorRecorder;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.ComponentContainer2;
import unnamed.JsBridgeResourceLoader;
import unnamed.DialogFactory;
import unnamed.RuntimeDataManager;
import unnamed.BackAction;
import unnamed.PageNode;
import unnamed.PageLifecycle2;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.ShareManager2;
import unnamed.SessionManager;
import unnamed.MessageDispatcher;
import unnamed.CollectManager;
import unnamed.NativeActionHandler;
import unnamed.PCLoginParam;
import unnamed.HexinCallback;
import unnamed.WindowAttachManager;
import unnamed.WebViewUtils;
import unnamed.JsEventHandler;
import unnamed.UserInfoManager;
import unnamed.DialogCancelListener;
import unnamed.LoginNavigator;
import unnamed.AccountManager5;
import unnamed.ThemeChangeListener;
import unnamed.AlertDialogHelper;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.TitleBarHelper;
import unnamed.UrlUtils;
import unnamed.DimenUtil;
import unnamed.ResourceManager;

/**
 * 个人中心页面。
 * 
 */
public class PagePersonalCenter extends LinearLayout implements DialogInterface.OnCancelListener, BrowserCallback, BottomVisibilityProvider, ComponentLifecycle, CompactWebView.WebViewTouchListener, HXGobackBrowser.WebBackComponentListener, TitleBar.BackActionListener,
        PageLifecycle, ComponentContainerListener, ComponentContainer2, PageLifecycle2, ShareManager2.ShareCallback, HexinCallback, DialogCancelListener, ThemeChangeListener {

    /**
     * Log tag for the page and its inner clients.
     */
    public static final String TAG = "PagePersonalCenter";

    /**
     * Shows page JavaScript alert and confirm dialogs with the app's dialog factory and hides the
     * loading progress once the page is half loaded. While the page is active, it also forwards
     * page titles to the title bar.
     */
    class ChromeClient extends WebChromeClient {
        public ChromeClient() {

        }

        /**
         * Returning true tells the WebView that the alert is handled here; the page script stays
         * paused until one of the listeners below answers the JsResult.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, final String message,
                final JsResult result) {
            final Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), getResources().getString(R.string.revise_notice), (CharSequence) message, 
                    getResources().getString(R.string.label_ok_key));
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                    dialog.dismiss();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    result.cancel();
                    dialogInterface.dismiss();
                }
            });
            // The back key and outside touches cannot dismiss the alert, so OK is the normal way
            // out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Activity act = WebViewUtils.getCurrentActivity();
            // The dialog is shown only while the current activity is alive; showing a dialog on a
            // finishing activity can fail with a window error.
            if (act != null && !act.isFinishing() && dialog != null) {
                dialog.show();
            }
            return true;
        }

        /**
         * Same pattern as onJsAlert, but with two buttons: OK confirms the JsResult and Cancel
         * cancels it.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                final JsResult result) {
            final Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), getResources().getString(R.string.revise_notice), message, 
                    getResources().getString(R.string.button_cancel), getResources().getString(R.string.label_ok_key));
            dialog.findViewById(R.id.ok_btn).setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            result.confirm();
                            dialog.dismiss();
                        }
                    });
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            result.cancel();
                            dialog.dismiss();
                        }
                    });
            Activity act = WebViewUtils.getCurrentActivity();
            if (act != null && !act.isFinishing() && dialog != null) {
                dialog.show();
                // The dismiss listener is attached only after show, and any dismissal also reports
                // cancel to the page.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        result.cancel();
                    }
                });
            }
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger2.info(TAG, "onProgressChanged");
            // needProgressDialog turns false only once onPageStarted has shown progress for a
            // visible view, so progress callbacks before that are ignored. From 50% on, the bridge
            // is told of the progress and a showing dialog is cancelled. Example: 30% does
            // nothing, while 55% cancels the dialog.
            if (!needProgressDialog && newProgress>=50) {
                if (jsBridge != null) {
                    jsBridge.onWebViewPageProgressChanged(view, newProgress);
                }
                if (null != progressDialog && progressDialog.isShowing()) {
                    cancelProgressbar();
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only a page that has not been removed pushes web titles into the shared title bar.
            if (active) {
                updateTitle(title);
            }
        }
    }

    /**
     * Chosen on API 8 and up by initWebview. Every SSL error cancels the request, so a page whose
     * certificate fails does not load.
     */
    class SslAwareWebClient extends NavigationWebClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger2.error(TAG, "onReceivedSslError:" + error.toString());
            handler.cancel();
        }

    }

    /**
     * Handles navigation for the browser: error pages, history clearing, progress, JS bridge
     * injection, and URLs that HxURLIntent turns into native actions. It reads and writes the
     * page's clearHistoryPending, currentUrlCookie and customerUrl.
     */
    class NavigationWebClient extends WebViewClient implements HxURLIntent.HexinEventHandler {

        /**
         * This per-client HxURLIntent is separate from the page's urlIntent field; onPageFinished
         * answers and resets its two support flags.
         */
        private HxURLIntent urlIntent = new HxURLIntent();

        @Override
        public void
        onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Loading stops for every error, but only codes -15 to -1 also swap in a local error
            // page, while the failing URL is kept for reconnecting.
            browser.stopLoading();

            // 统一处理webView特定的错误码,显示webView的错误说明;
            if (errorCode >= -15
                    && errorCode <= -1) {
                Logger2.warn(TAG, "PagePersonalCenter_onReceivedError:errorCode=" + errorCode + ","
                        + failingUrl);
                String requestErrorUrl = "";
                int errorInfoStringId;
                // Theme 0 picks the light error page and any other theme the night one; codes -1
                // and -12 then override both with the dismiss page. Example: code -2 on the night
                // theme loads the night error URL, while code -12 loads the dismiss page on either
                // theme.
                if (ThemeManager.getCurrentTheme() == 0) {
                    errorInfoStringId = R.string.webview_requesterror_url_white;
                }
                else {
                    errorInfoStringId = R.string.webview_requesterror_url_night;
                }
                // 对于网络连接取消的错误统一处理
                if ((errorCode == -1)
                        || (errorCode == -12)) {
                    errorInfoStringId = R.string.dismiss_page_url;
                }
                requestErrorUrl = ResourceManager.getInstance().getString(errorInfoStringId);
                // 保存原页面的url,以供重新连接的时候重新加载url;
                browser.setDisconnectUrl(failingUrl);
                browser.loadUrl(requestErrorUrl);
            }
        }

        /**
         * Finishes a load in this order: tell the bridge, perform a pending history clear, cancel
         * progress, replace a cookie-URL page with the customer URL, answer pending support
         * queries through javascript: calls, count the URL, and refresh the title.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.debug(TAG, "PagePersonalCenter_onPageFinished,url=" + url + ",isonPageFinishedClearHistory="+clearHistoryPending);
            super.onPageFinished(view, url);
            if (jsBridge != null) {
                jsBridge.onWebViewPageFinished();
            }
            if (clearHistoryPending) {
               setClearHistoryOnFinish(false);
               browser.clearHistory();
            }
            // This also cancels a dialog that onProgressChanged skipped, for instance one shown
            // while needProgressDialog was still true.
            if (view.getProgress() >= 50 && progressDialog != null && progressDialog.isShowing()) {
                cancelProgressbar();
            }
            // 加载到cookie地址后，重置为主url
            if (url.equalsIgnoreCase(currentUrlCookie)) {
                // The customer URL is loaded with history clearing, so the cookie page does not
                // stay in the back stack.
                setClearHistoryOnFinish(true);
                loadCustomerUrl(customerUrl);
            }

            // Each flag is answered once with argument 1 and then reset, so the call happens on
            // the first finished page after HxURLIntent sets it.
            if (urlIntent.isSupportClientCount()) {
                browser.loadUrl("javascript:" + urlIntent.getMethodName() + "(1)");
                urlIntent.setSupportClientCount(false);
            }
            if (urlIntent.isSupportAliPay()) {
                browser.loadUrl("javascript:" + urlIntent.getApilayMethodName() + "(1)");
                urlIntent.setSupportAliPay(false);
            }
            // countUrl(1, url) here pairs with countUrl(0, url) in onPageStarted.
            browser.countUrl(1, url);
            
            if (active) {
                updateTitle(view.getTitle());
            }
        }

        /**
         * At each navigation start: notify the bridge, count the URL, finish a pending history
         * clear, show the progress dialog when the view is visible, and reset the share/comment
         * bar.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger2.debug(TAG, "onPageStarted url=" + url);
            super.onPageStarted(view, url, favicon);
            if (jsBridge != null) {
                jsBridge.onWebViewPageStarted();
            }
            browser.countUrl(0, url);
            // History is cleared here only when there is some; on a first page the flag stays set
            // for onPageFinished.
            if (clearHistoryPending && browser.canGoBack()) {
                setClearHistoryOnFinish(false);
                browser.clearHistory();
            }
            // Progress appears only for a visible browser, and clearing needProgressDialog is what
            // arms onProgressChanged.
            if (view.isShown()) {
                String progressName = getResources().getString(R.string.waiting_dialog_notice);
                showProgressDialog(progressName);
                needProgressDialog = false;
            }
            // The previous page's bar is reset and hidden, together with the split line, until
            // displayBanner shows it for the new page.
            if (commentBar != null && commentBar.getVisibility() != View.GONE) {
                statusModel.entrance = 0;
                statusModel.viewFlag = 3;
                commentBar.resetShareSum();
                commentBar.setVisibility(View.GONE);
                if(splitView != null){
                    splitView.setVisibility(View.GONE);
                }
            }
            
            // A new page starts without the back-interception flag that handleWebMessage sets on
            // detainNotify.
            browser.setGJZGDialogWhenBack(false);
        }

        /**
         * The first request that JsBridgeResourceLoader matches is served locally and marks the
         * bridge as registered. Later requests go to ResourceInterceptor and then to the default
         * behaviour. A null view or empty URL returns null, which lets the WebView fetch normally.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse nativeResponse = null;
            if (view != null && !TextUtils.isEmpty(url)) {
                if (jsBridge != null && !jsBridge.isHasRegisterJavaScriptBridge()) {
                    nativeResponse = JsBridgeResourceLoader.load(url);
                    if (nativeResponse != null) {
                        // add js bridge
                        jsBridge.setHasRegisterJavaScriptBridge(true);
                        return nativeResponse;
                    }
                }

                nativeResponse = ResourceInterceptor.getInstance().intercept(url);
                if (nativeResponse == null) {
                    nativeResponse = super.shouldInterceptRequest(view, url);
                }
            }
            return nativeResponse;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.debug(TAG, "shouldOverrideUrlLoading url=" + url);
            
            // With no current activity nothing is overridden and the WebView loads the URL itself.
            // When HxURLIntent consumes the URL, true stops the WebView and popRedirectUrl is
            // called on the browser.
            Activity act = WebViewUtils.getCurrentActivity();
            boolean result = false;
            if (act != null) {
                result = urlIntent.urlLoading(view, url, PagePersonalCenter.this, this, act,
                        handler, true);
                if (result) {
                    // 如果HxURLInentent.urlLoading处理成功，则回退上一个地址即当前页面
                    browser.popRedirectUrl();
                }
            }
            return result;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Logger2.debug(TAG, "onLoadResource url=" + url);
            // Every resource URL is passed to HxURLIntent, with this client as the event handler.
            urlIntent.loadResource(view, getContext(), url, this);
        }

        /**
         * 交易跳转
         */
        @Override
        public boolean handleEvent(String eventType, String[] params, Context context) {
            // Without an event handler, every event is reported as unhandled.
            return eventHandler != null ? eventHandler.handleEvent(eventType, params, context) : false;
        }
    }

    public static final int LOGIN_TYPE_NONE = -1;
    public static final int LOGIN_TYPE_PHONE = 1;
    public static final int LOGIN_TYPE_WEIXIN = 2; 
    public static final int LOGIN_TYPE_QQ = 3; 
    public static final int LOGIN_TYPE_WEIBO = 4;
    public static final int LOGIN_TYPE_ACCOUNT = 5;
    public static final int LOGIN_TYPE_OTHERS = 6;

    /**
     * 用户中心页面，重新配置url刷新时间
     */
    public static final int RELOAD_PERSONALCENTER_DELAY = 2000;

    /**
     * Embedded web view, found in onFinishInflate; its history, current URL and back flags drive
     * back(), onKeyDown and onBackAction.
     */
    private Browser browser;
    /**
     * Created in onFinishInflate. Holds a pending native action and jump target, and onForeground
     * runs that action instead of its usual work.
     */
    private NativeActionHandler nativeActionHandler;
    /**
     * Share/collect/comment bar below the web view; displayBanner shows it and every page start
     * hides it.
     */
    private ZXCommentBarContainer commentBar;
    /**
     * Webview对应的Bridge，用于调用相关业务的SDK.
     */
    private WebViewJavaScriptBridgePlus jsBridge;
    private LinearGradientView gradientView;
    /**
     * progressCancelPending blocks a second delayed dismiss while one is queued; the two times
     * measure how long the progress dialog has been showing.
     */
    private boolean progressCancelPending = false;
    private long progressStartTime = 0;
    private long progressCancelTime = 0;
    /**
     * UserInfoManager from initComponents. It handles trade events and the WeChat auth start, and
     * is released in onRemove.
     */
    private JsEventHandler eventHandler;
    private ShareSdkHelper shareSdkHelper;

    /**
     * URL the page should show. parseRuntimeParam and loadPersonalUrl set it, and onForeground
     * reloads it on refresh.
     */
    private String customerUrl;
    /**
     * Last cookie URL recorded; when a load finishes on it, onPageFinished reloads customerUrl.
     */
    private String currentUrlCookie;
    /**
     * Starts as the default title; the QR entry button and the touch-guide flag apply only while
     * it is unchanged.
     */
    private String titleText = "个人中心";
    /**
     * Height of the activity's content root at inflation, passed to the browser's soft-input
     * listener on foreground.
     */
    private int contentHeight;
    /**
     * Stays null until the first foreground refresh, so loadCustomerUrl rewrites Hexin URLs only
     * after that.
     */
    private HxURLIntent urlIntent = null;

    /**
     * Both constructors create only the event and share helpers; view lookup waits for
     * onFinishInflate.
     */
    public PagePersonalCenter(Context context) {
        super(context);
        initComponents();
    }

    public PagePersonalCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponents();
    }

    /**
     * True until a visible page start shows progress; onProgressChanged does nothing while it is
     * true.
     */
    private boolean needProgressDialog = true;
    private Dialog progressDialog = null;
    /**
     * Keeps the last error alert, so a new alert replaces it instead of stacking on top.
     */
    private Dialog errorDialog = null;
    /**
     * 是否active，即页面是否没调用onRemove.
     */
    private boolean active;

    /**
     * Runs on the handler for message 13. It builds a dialog over the parent ViewGroup only if
     * none is showing, the activity is alive and the parent is a ViewGroup. The start time feeds
     * handleProgressCancel, and a fallback dismisses the dialog 800 ms later even if no cancel
     * arrives.
     */
    private void showProgress(Activity act) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            // 弹出canceldialog
            if (act != null && !act.isFinishing()) {
                if (getParent() instanceof ViewGroup) {
                    gradientView = new LinearGradientView(getContext());
                    progressDialog = DialogFactory.createProgressDialog(getContext(), gradientView,
                            (ViewGroup) getParent());
                    if (progressDialog != null) {
                        progressStartTime = System.currentTimeMillis();
                        // Cancelling this dialog calls onCancel, which queues message 15.
                        progressDialog.setOnCancelListener(this);
                        UiThreadHelper.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                dismissProgress();
                            }
                        }, 800);
                    }
                }
            }
        }
    }

    /**
     * Runs on the handler for message 15 and keeps the dialog up for at least 600 ms. Example:
     * shown at t=1000 and cancelled at t=1250 gives a 250 ms difference, so dismissal is posted
     * 350 ms later; a cancel at t=1700 dismisses at once. When the activity is finishing, nothing
     * is done.
     */
    private void handleProgressCancel( Activity act) {
        if (act != null && !act.isFinishing()) {
            // While a delayed dismissal is queued, further cancel requests are dropped.
            if(progressCancelPending){
                return;
            }
            progressCancelPending = true;
            progressCancelTime = System.currentTimeMillis();
            final long timeMillDiff = progressCancelTime - progressStartTime;
            if (timeMillDiff < 600) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.info("AM_WEBVIEW", TAG + "_handleProgressCancel()"+"_timeMillDiff less than DIALOG_DELAY_TIME_SHORT");
                        dismissProgress();
                    }
                }, 600 - timeMillDiff);
            }
            else {
                Logger2.info("AM_WEBVIEW", TAG + "_handleProgressCancel()"+"_timeMillDiff less than DIALOG_DELAY_TIME_SHORT");
                dismissProgress();
            }
        }
    }

    /**
     * Clears the pending flag, stops the gradient animation, and resets the timers together with
     * the dialog. The dialog's cancel fires onCancel and so one more message 15; because
     * progressStartTime is back at 0, that pass dismisses at once and finds no dialog.
     */
    private void dismissProgress() {
        progressCancelPending = false;
        if (gradientView != null) {
            gradientView.stopAnimation();
            gradientView.setVisibility(View.GONE);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
            progressStartTime = 0;
            progressCancelTime = 0;
        }
    }
    
    /**
     * Share and comment state for the current page. displayBanner, setPlatforms and recevieQrData
     * fill it, and parseRuntimeParam hands it to the comment bar.
     */
    private NewsZXContentPage.NewsItemData statusModel = new NewsZXContentPage.NewsItemData();

    /**
     * Main-looper handler through which web callbacks, progress and the theme popup reach the UI
     * thread. Each message first looks up the current activity, because several of the dialogs
     * need one; onRemove clears all queued messages.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            AppCompatActivity act = null;
            if (uiManager != null) {
                act = uiManager.getCurrentActivity();
            }
            switch (msg.what) {
                case 0:
                    handleWebMessage(msg);
                    break;
                case 1:
                    CallbackMessage cbmsg = (CallbackMessage) msg.obj;
                    if (cbmsg != null && "RefreshSid".equals(cbmsg.action)) {
                        SessionManager.getInstance().refreshSid();
                    }
                    break;
                    
                case 3:
                    showRequestFailDialog(act);
                    break;

                case 8:
                    dispatchRuntimeMessage(act, msg);
                    break;
                    
                case 13:
                    showProgress(act);
                    break;

                case 15:
                    handleProgressCancel(act);
                    break;
                case 23:
                    showAuthErrorDialog(act);
                    break;
                case 30:
                    showThemePopup();
                    break;
                case 31:
                    dismissThemePopup();
                    break;
                case 101:
                    eventHandler.startWeChatAuth();
                    break;
                case 102:
                    CallbackMessage cbmsgIs = (CallbackMessage) msg.obj;
                    shareSdkHelper.checkShareSdkEnabled(cbmsgIs, null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * detainNotify arms back-key interception in the browser; any other message, including a null
     * one, goes to the comment bar.
     */
    private void handleWebMessage(Message msg) {
        CallbackMessage cbmsg = (CallbackMessage) msg.obj;
        if (cbmsg != null && "detainNotify".equals(cbmsg.action) ) {
            if( browser != null ){
                browser.setGJZGDialogWhenBack(true);
            }
        } else{
            if (commentBar != null) {
                commentBar.updateDataAndUI(cbmsg);
            }
        }
    }

    /**
     * Dismisses any earlier error alert first, then shows the auth error only on a live activity.
     */
    private void showAuthErrorDialog(Activity act) {
        AlertDialogHelper.dismiss(errorDialog);
        if (act != null && !act.isFinishing()) {
            errorDialog = AlertDialogHelper.showAlert(act, getResources().getString(R.string.error),
                    getResources().getString(R.string.order_auth_error));
        }
    }

    /**
     * Runtime messages are dropped when there is no activity.
     */
    private void dispatchRuntimeMessage(Activity act, Message msg) {
        if (msg != null && act != null) {
            MessageDispatcher.getInstance().dispatch(msg, act);
        }
    }

    /**
     * Same replace-then-show pattern as showAuthErrorDialog, with the request-failure text.
     */
    private void showRequestFailDialog(Activity act) {
        AlertDialogHelper.dismiss(errorDialog);
        if (act != null && !act.isFinishing()) {
            errorDialog = AlertDialogHelper.showAlert(act, getResources().getString(R.string.revise_notice),
                    getResources().getString(R.string.order_request_fail));
        }
    }

    /**
     * Called from both constructors, so these helpers exist before any callback arrives.
     */
    private void initComponents() {
        eventHandler = new UserInfoManager(this, getContext());
        shareSdkHelper = new ShareSdkHelper(getContext());
    }

    /**
     * Wires the page once its children exist: the browser must be found before its bridge is read,
     * and initWebview must run before anything loads. The registrations made here are reversed in
     * onRemove.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        this.browser = (Browser) this.findViewById(R.id.browser);
        jsBridge = browser.getWebViewJavaScriptBridge();
        this.splitView = findViewById(R.id.zx_split_tv);
        this.commentBar = (ZXCommentBarContainer)findViewById(R.id.share_collect_banner);
        // Assumes the context is an Activity; if the root child has not been laid out yet, its
        // height is 0.
        View contentView = ((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).getChildAt(0);
        if (contentView != null) {
            contentHeight = contentView.getHeight();
        }
        requestFocus();
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            uiManager.addPage(this);
        }
        initWebview();
        initURLConfigParam();
        updateSplitBackground();
        ThemeManager.addThemeChangeListener(this);
        registerHexin();
        nativeActionHandler = new NativeActionHandler();
        browser.setWebViewTouchListener(this);
        HXGobackBrowser.setWebBackComponentListener(this);
    }
    /**
     * The QR entry button is added only while the title is still the default, so any web title
     * drops it on the next title refresh.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        ts.setTitle(titleText);
        if("个人中心".equals(titleText)){
            View view = createMoreButton();
            ts.setRightView(view);
        }
        return ts;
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
        ComponentContainer.getInstance().resume();
    }

    @Override
    public void onComponentContainerBackground() {
      ComponentContainer.getInstance().pause(0);
    }

    @Override
    public void onComponentContainerRemove() {
    }

    /**
     * Resets the share extras on every call, then reads the param. Type 19 with a String sets
     * customerUrl and forces a reload on the next foreground. Type 72 with a PCLoginParam
     * refreshes the user agent and may load its URL, jump to a component or queue a native action.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        statusModel.extraData = null;
        statusModel.hasExtraData = false;
        if (commentBar != null) {
            commentBar.setStatuaModel(statusModel);
        }
        if (null != param && param.getValueType() == 19 && (param.getValue() instanceof String)) {
            customerUrl = (String) param.getValue();
            firstLoad = true;
        }

        if (param != null && param.getValueType() == 72
                && (param.getValue() instanceof PCLoginParam)) {
            PCLoginParam pcp = (PCLoginParam) param.getValue();
            updateUserAgent();
            if (!TextUtils.isEmpty(pcp.getUrl())) {
                customerUrl = pcp.getUrl();
                setClearHistoryOnFinish(true);
                loadCustomerUrl(customerUrl);
                // 跳转时需要刷新个人中心
                UserInfoManager.isPersonCenterNeedRefresh = true;
            }
            String action = pcp.getAction();
            // A component jump first loads the not-logged-in index and then opens the component;
            // any other non-empty action is queued for onForeground.
            if(HxURLIntent.isComponentJumpAction(action)){
                customerUrl = ResourceManager.getInstance().getString(R.string.zone_url_index_nologin);
                loadCustomerUrl(customerUrl);
                UrlUtils.gotoComponent(action, "", null);
            }else if(!TextUtils.isEmpty(action)){
                nativeActionHandler.setAction(action);
            }
            // Any page id other than -1000 sets a jump target with jump type 0.
            if (pcp.getPageId() != -1000) {
                nativeActionHandler.setJumpType(0);
                nativeActionHandler.setPageId(pcp.getPageId());
            }
        }
    }

    /**
     * True until the first foreground load, and set again when a type 19 URL arrives.
     */
    private boolean firstLoad = true;

    /**
     * Set by onForeground and cleared by onBackground; theme changes animate only while it is
     * true.
     */
    private boolean foreground = false;
    
    /**
     * A queued native action runs instead of all other foreground work, so the title-bar listener,
     * reload and focus are skipped on that visit. Otherwise customerUrl is reloaded on first load,
     * when the last page node has id 2282, or when a refresh was requested. After that, the bar
     * and browser resume and the page takes key focus.
     */
    @Override
    public void onForeground() {
        if (!TextUtils.isEmpty(nativeActionHandler.getAction())) {
            nativeActionHandler.executeAction();
        }else{
            if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null){
                MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
            }
            Logger2.info(TAG,
                    "onForeground: isFirstLoad = " + firstLoad + ", UserInfoManager.isPersonCenterNeedRefresh = "+UserInfoManager.isPersonCenterNeedRefresh);
           
            //只有在当前最近一个页面是个人中心时手势返回才能取refresh
            if (firstLoad || isPersonCenterPage() || UserInfoManager.isPersonCenterNeedRefresh) {
                UserInfoManager.isPersonCenterNeedRefresh = false;
                firstLoad = false;
                getUrlAndLoadIt();
                // A fresh HxURLIntent is created before loading, so loadCustomerUrl can rewrite
                // Hexin URLs from here on.
                urlIntent = new HxURLIntent();
                loadCustomerUrl(customerUrl);
            }
            if (commentBar != null) {
                commentBar.onForeground();
            }
            if (browser != null) {
                browser.onForeground();
                browser.registerListenerForSoftInput(contentHeight);
            }
            foreground = true;
            active = true;
            nativeActionHandler.onForeground(getContext());
            // Focus lets this view receive the back, menu and search keys in dispatchKeyEvent.
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }
    }
    /**
     * Wrap-content image with a right margin, tagged moreOperate; a click opens page 122 through
     * the native action handler.
     */
    private View createMoreButton(){
        // 个人中心右上角的二维码入口按钮
        ImageView view = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.rightMargin = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_16);
        view.setLayoutParams(lp);
        view.setId(R.id.title_bar_img);
        view.setTag("moreOperate");
        view.setBackgroundResource(R.drawable.qrcode_enter);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openQrCode();
            }
        });
        return view;
    }
    
    private void openQrCode(){
        nativeActionHandler.gotoPage(122);
    }
    
    /**
     * Checks only the last page node; a null node counts as not this page.
     */
    private boolean isPersonCenterPage() {
        PageNode node = MiddlewareProxy.getLastPageNode();
        if (node != null && node.getPageId() == 2282) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Makes this page Hexin's callback until unregisterHexin clears it in onRemove.
     */
    private void registerHexin() {
        Hexin hexin = MiddlewareProxy.getHexin();
        if (hexin != null) {
            hexin.setHexinCallback(this);
        }
    }

    private void unregisterHexin() {
        Hexin hexin = MiddlewareProxy.getHexin();
        if (hexin != null) {
            hexin.setHexinCallback(null);
        }
    }

    /**
     * Full-screen popup for the theme-switch animation; it is non-null only while showing.
     */
    private PopupWindow themePopup;

    /**
     * 显示"切换主题"时的加载动画
     */
    private void showThemePopup() {
        // Runs for message 30. A popup that is already showing is left alone, and the end of the
        // animation sends message 31 to dismiss it. Any failure, such as a context that is not an
        // Activity, is logged and skipped.
        if (themePopup == null || !themePopup.isShowing()) {
            try {
                Logger2.info(TAG, "Pop被显示");
                Activity act = (Activity) getContext();
                LayoutInflater inflater = act.getLayoutInflater();
                SwitchDayNightAnimation parent = (SwitchDayNightAnimation) inflater
                        .inflate(R.layout.view_person_center_theme_animation, null);
                parent.setAnimationEndListener(new AnimationEndListener() {

                    @Override
                    public void onAnimationEnd() {
                        handler.sendEmptyMessage(31);
                    }
                });
                themePopup = new PopupWindow(parent, LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                themePopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
                themePopup.update();
                // Touches pass through the animation to the page below.
                themePopup.setTouchable(false);
                parent.showAnimation();
            }
            catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }
    }

    private void dismissThemePopup() {
        try {
            if (themePopup != null && themePopup.isShowing()) {
                Logger2.info(TAG, "Pop被销毁");
                themePopup.dismiss();
                themePopup = null;
            }
        }
        catch (Exception e) {
            Logger2.printStackTrace(e);
        }
    }
    
    /**
     * 刷新webview的UserAgent 
     */
    private void updateUserAgent() {
        // Setting null first restores the system default agent, so the Hexin suffix is appended
        // once rather than piling up over repeated calls.
        if (browser != null) {
            WebSettings settings = browser.getSettings();
            if (settings != null) {
                settings.setUserAgentString(null);
                settings.setUserAgentString(settings.getUserAgentString()+ " " + HexinUtils.getHexinUA(getContext()));
            }
        }
    }

    /**
     * 刷新主题，包括webview的UA、加载动画、留白区域
     */
    @Override
    public void notifyThemeChanged() {
        // The popup waits 300 ms through message 30 and is skipped while in the background.
        updateUserAgent();
        updateSplitBackground();
        if (foreground) {
            handler.sendEmptyMessageDelayed(30, 300);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String pushtitle) {
        return 0;
    }

    /**
     * Detaches the back listener and pauses the bar and browser. active stays true, so titles can
     * still update until onRemove.
     */
    @Override
    public void onBackground() {
        if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null){
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
        if (commentBar != null) {
            commentBar.onBackground();
        }
        if (browser != null) {
            browser.onBackground();
            browser.removeSoftInputListener();
        }
        foreground = false;
        nativeActionHandler.onBackground();
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    /**
     * Reverses the registrations from onFinishInflate and onForeground. Clearing the handler drops
     * queued progress, theme and web messages, so none of them reach a removed page.
     */
    @Override
    public void onRemove() {
        eventHandler.release();
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            uiManager.removePage(this);
        }
        unregisterHexin();
        if (commentBar != null) {
            commentBar.onRemove();
        }
        if (browser != null) {
            browser.removeSoftInputListener();
            browser.onRemove();
        }
        ThemeManager.removeThemeChangeListener(this);
        handler.removeCallbacksAndMessages(null);
        active = false;
        HXGobackBrowser.setWebBackComponentListener(null);
    }

    /**
     * Hands a BackAction with argument 1 to the middleware to leave the page.
     */
    private void executeRefreshAction() {
        BackAction backAction = new BackAction(1);
        MiddlewareProxy.executorAction(backAction);
    }

    /**
     * Only request code 2 with data is handled. A refresh is scheduled when auth succeeded or the
     * user was not changed, with loggedIn equal to the success flag, after 2000 ms, and only if no
     * login callback is registered. Example: success=false with changeUser=false schedules a
     * not-logged-in reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && data != null) {
            boolean is_success = data.getBooleanExtra("is_auth_success", false);
            boolean is_changeuser = data.getBooleanExtra("is_change_user",
                    false);
            Logger2.info(TAG, " auth=" + is_success);
            // 如果是登录成功
            if (is_success || !is_changeuser) {
                RuntimeDataManager mRuntimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (mRuntimeDataManager != null && mRuntimeDataManager.getLoginCallback() == null) {
                    refreshTask.setLoggedIn(is_success);
                    UiThreadHelper.postDelayed(refreshTask, RELOAD_PERSONALCENTER_DELAY);
                }
            }
        }
    }

    /**
     * Picks the user center URL when logged in and the not-logged-in index otherwise; history is
     * cleared in both cases, so the chosen URL becomes the first page.
     */
    private void loadPersonalUrl(boolean loggedIn) {
        String userUrl = MiddlewareProxy.getUserCenterUrl(getContext());
        String urlNotLoggedIn = ResourceManager.getInstance().getString(R.string.zone_url_index_nologin);
        updateUserAgent();
        setClearHistoryOnFinish(true);
        if (loggedIn) {
            customerUrl = userUrl;
            setClearHistoryOnFinish(true);
            loadCustomerUrl(customerUrl);
        }
        else {
            customerUrl = urlNotLoggedIn;
            loadCustomerUrl(customerUrl);
        }
    }

    /**
     * 处理返回按钮动作。
     */
    public void back() {

        // 访问埋点
        UserBehaviorRecorder stat = MiddlewareProxy.getUserBehaviorInstance();
        // Recorded on every back, even one that only navigates inside the web view.
        if (null != stat) {
            stat.record(1, "2054");
        }
        String url = browser.getUrl();
        // 判断当前webview中的url地址是否为个人主页
        boolean isUserZoneIndexPage = false;// 是否为个人主页
        // The index check uses contains, so a URL that contains either index URL counts as the
        // index. Back then closes the page instead of going back in history.
        if (null != url
                && (url.contains(MiddlewareProxy.getUserCenterUrl(getContext())) || url
                        .contains(ResourceManager.getInstance().getString(R.string.zone_url_index_nologin)))) {
            isUserZoneIndexPage = true;
        }
        Logger2.debug(TAG, "PagePersonalCenter_back, webView.canGoBack()=" + browser.canGoBack()
                + ",url=" + url + ",isUserZoneIndexPage=" + isUserZoneIndexPage);
        if (browser.canGoBack() && !isUserZoneIndexPage) {
            // 如果有历史页面，就返回
            browser.goBack();
        }
        else {
            StatisticsUtil.recordBackType(2);
            close(false, null);
        }
    }

    /**
     * 关闭
     * 
     * @param needLogin
     *            是否要求登录
     * @param objParam
     *            跳转登录时携带的参数
     */
    @Override
    public void close(boolean needLogin, String objParam) {
        // With needLogin, login opens only if the user is not logged in and an activity exists; a
        // logged-in user gets nothing more. Without needLogin, the page always leaves through the
        // back action.
        StatisticsUtil.endPageStay();
        AppCompatActivity act = null;
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            act = uiManager.getCurrentActivity();
        }
        RuntimeDataManager runtimedatamanager = MiddlewareProxy.getmRuntimeDataManager();
        if (needLogin && (runtimedatamanager == null || !runtimedatamanager.isLoggedIn())
                && act != null) {
            // 需要登录
            gotoLogin(act, objParam, false);
        }
        if (!needLogin) {
            // 执行回退操作.
            executeRefreshAction();
        }
    }

    /**
     * Records menu and search presses, then handles back. A locked or back-intercepting account
     * swallows it; otherwise the browser's confirm dialog, the web back type "3" or back() runs,
     * and the key counts as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retCode = false;
        // 添加访问埋点
        UserBehaviorRecorder stat = MiddlewareProxy.getUserBehaviorInstance();
        if (null != stat) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    stat.record(2, "2054");
                    break;
                case KeyEvent.KEYCODE_SEARCH:
                    stat.record(0, "2054");
                    break;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 修改拦截提示逻辑
            if (AccountManager5.INSTANCE.isLocked()
                    || AccountManager5.INSTANCE.isInterceptingBack()) {
                retCode = true;
            } 
            else {
                // 弹出询问对话框
                if (browser != null && browser.isNeedDialogWhenBack()) {
                    browser.createShowDialog(false, this);
                } else if(browser != null && browser.isGJZGDialogWhenBack()) {
                    browser.sendToWebBackType("3");
                } else {
                    back();
                }
                retCode = true;
            }
        }

        if (!retCode) {
            retCode = super.onKeyUp(keyCode, event);
        }
        return retCode;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Only ACTION_DOWN of menu, back and search skips normal dispatch; their up events and
        // every other key dispatch normally.
        if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH)
                && action == KeyEvent.ACTION_DOWN) {
            return onKeyDown(event.getKeyCode(), event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 初始化WebView
     */
    public void initWebview() {
        // Turns JavaScript on and zoom off, and sets text to 110% on API 14 and up, where
        // setTextZoom exists.
        if (browser != null) {
            WebSettings webSettings = browser.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            if (Build.VERSION.SDK_INT >= 14) {
                webSettings.setTextZoom(110);
            }
            else {
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            }
            WebViewClient webViewClient = null;
            if (Build.VERSION.SDK_INT >= 8) {
                webViewClient = new SslAwareWebClient();
            }
            else {
                webViewClient = new NavigationWebClient();
            }
            browser.setWebViewClient(webViewClient);
            WebChromeClient wvcc = new ChromeClient();
            browser.setWebChromeClient(wvcc);
            browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // When the browser reports that its back stack was cleared, the page closes without
            // login.
            browser.setBackStackClearListener(new Browser.onBackStackClearListener() {

                @Override
                public void onBackStackClear() {
                    // 关闭用户中心页面,不登录
                    close(false, null);
                }

            });

        }
    }

    public void initURLConfigParam() {

    }

    /**
     * 当前url为用户中心url时，检查cookie地址是否变化
     */
    public void getUrlAndLoadIt() {
        if (!TextUtils.isEmpty(customerUrl)) {
            String urlTemp = customerUrl;
            String userCenterUrl = MiddlewareProxy.getUserCenterUrl(getContext());
            if (userCenterUrl != null && userCenterUrl.equalsIgnoreCase(urlTemp)) {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy
                        .getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    String urlcookie = runtimeDataManager.getUrlCookie();
                    currentUrlCookie = WebViewUtils.getCurrentCookieUrl();
                    Logger2.debug("KOP", "currentUrlcookie" + currentUrlCookie);
                    Logger2.debug("KOP", "urlcookie" + urlcookie);
                    if (currentUrlCookie != null
                            && !currentUrlCookie.equalsIgnoreCase(urlcookie)) {
                        Logger2.debug("KOP", "currentUrlcookie load");
                        WebViewUtils.reloadCookie();
                    }
                }

            }
            Logger2.warn(TAG, "onCreate url=" + urlTemp);
        }
    }

    /**
     * 显示进度条
     */
    private void showProgressDialog(String msg) {
        // Goes through the handler, so the dialog is created on the main thread whichever thread
        // calls this.
        Message m = new Message();
        Bundle b = new Bundle();
        b.putString("progressDialigBody", msg);
        m.setData(b);
        m.what = 13;
        handler.sendMessage(m);
    }

    /**
     * 关闭进度条
     */
    public void cancelProgressbar() {
        // Queues message 15; handleProgressCancel enforces the 600 ms minimum display.
        Message m = new Message();
        m.what = 15;
        handler.sendMessage(m);
    }

    /**
     * Reached when the progress dialog is cancelled; it uses the same queued cancel path.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        cancelProgressbar();
    }

    @Override
    protected void onAttachedToWindow() {
        // Registers this page as the attached page; detaching sets it back to null.
        super.onAttachedToWindow();
        WindowAttachManager.getInstance().setPage(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WindowAttachManager.getInstance().setPage(null);
    }

    @Override
    public void closeWindow() {
        // Cancels progress. Unless the current URL already contains the index URL, it then reloads
        // the user center URL as the new root of history.
        cancelProgressbar();
        String url = browser.getUrl();
        // 如果当前页面不是首页,而是其他页面，则跳转到首页;
        if (!url.contains(ResourceManager.getInstance().getString(R.string.zone_url_index))) {
            url = MiddlewareProxy.getUserCenterUrl(getContext());
            setClearHistoryOnFinish(true);
            loadCustomerUrl(url);
        }
    }

    /**
     * 加载url<br>
     * @param customerUrl2
     */
    public void loadCustomerUrl(String customerUrl2) {
        // A null URL is ignored. Hexin URLs are rewritten by the page's urlIntent once it exists;
        // other URLs load unchanged.
        if (customerUrl2 != null) {
            String url = customerUrl2;
            if(WebViewUtils.isHexinUrl(url) && urlIntent != null){
                url = urlIntent.generateGphoneUrl(url);
            }
            if (browser != null) {
                browser.loadUrl(url);
            }
        }
    }

    @Override
    public void gotoLogin(Activity mRuntimeActivity, String objParam, boolean goNative) {
        LoginNavigator.INSTANCE.gotoLogin(mRuntimeActivity, objParam, goNative);
    }

    @Override
    public void onAuthSuccess() {
        // Both login outcomes reuse the single refreshTask, and every queued copy reads the latest
        // loggedIn value when it runs after 2000 ms.
        refreshTask.setLoggedIn(true);
        UiThreadHelper.postDelayed(refreshTask, RELOAD_PERSONALCENTER_DELAY);
    }

    @Override
    public void gotoNoLogin() {
        refreshTask.setLoggedIn(false);
        UiThreadHelper.postDelayed(refreshTask, RELOAD_PERSONALCENTER_DELAY);
    }

    /**
     * Clears history now if there is any, and leaves the flag set so onPageStarted or
     * onPageFinished clear it once more as the new URL loads; either of them resets the flag.
     */
    private void setClearHistoryOnFinish(boolean is) {
        clearHistoryPending = is;
        if (clearHistoryPending && browser != null && browser.canGoBack()) {
                browser.clearHistory();
        }
    }

    private boolean clearHistoryPending = false;

    /**
     * One shared runnable that loads the personal URL; cookieUpdated removes it from the queue
     * before loading directly.
     */
    class RefreshTask implements Runnable {

        private boolean loggedIn;

        @Override
        public void run() {
            loadPersonalUrl(loggedIn);
        }

        public void setLoggedIn(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }
    }

    private RefreshTask refreshTask = new RefreshTask();

    /**
     * Cancelling the browser's back dialog still runs back(); the flag is not read.
     */
    @Override
    public void onDialogCancel(boolean arg0) {
        back();
    }

    /**
     * Only while the page still has the default title does a touch write 1 to the QR guide flag,
     * and only once, since later reads are no longer 0.
     */
    @Override
    public void onWebViewTouch(MotionEvent event) {
        // 触摸后记录二维码登录引导已展示
        if (event != null && "个人中心".equals(titleText)
                && SharedPrefsHelper.getInt("_sp_qrcode", "sp_key_show_qrcode_pclogin_guide", 0) == 0) {
            SharedPrefsHelper.putInt("_sp_qrcode", "sp_key_show_qrcode_pclogin_guide", 1);
        }
    }

    /**
     * Rejects empty titles and titles that contain an http or https scheme, which the WebView may
     * report before a page sets its own title.
     */
    private boolean isPlainTitle(String title) {
        return !TextUtils.isEmpty(title) && !title.contains("http://") && !title.contains("https://");
    }

    private void updateTitle(String title){
        if(!TextUtils.equals(titleText, title) && isPlainTitle(title)){
            titleText =  title;
            if("default".equals(title)){
                titleText = " ";
            }
            refreshTitleBar();
        }
    }
    
    /**
     * Rebuilds the title structure, so the QR button follows titleText, and then takes key focus
     * back.
     */
    private void refreshTitleBar(){
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            uiManager.getTitleBar().setTitleBarStruct(getTitleStruct(),titleText);
            TitleBarHelper.update(uiManager.getTitleBar());
        }
        requestFocus();
    }

    /**
     * Web bridge callbacks. NewLogin first notifies the web of result 1, then the action picks the
     * route: setBrowserField is handled here directly, and the rest go through the handler as
     * messages 1, 101, 102 or 0, the last for any other action.
     */
    @Override
    public void callback(CallbackMessage cbmsg) {
        if (cbmsg != null) {
            String switchKey = (String) cbmsg.params.get("switchKey");
            if(TextUtils.equals(switchKey, "NewLogin")){
                // 通知加载完成
                NotifyWebHandleEvent.notifyWebResult(1);
            }
            
            if ("RefreshSid".equals(cbmsg.action)) {
                handler.obtainMessage(1, cbmsg).sendToTarget();
            }
            else if ("setBrowserField".equals(cbmsg.action)) {
                BrowserFieldHandler mbfh = BrowserFieldHandler.create(cbmsg, browser);
                mbfh.handle();
            }else if("HXWeChatAuth".equals(cbmsg.action)) {
                handler.obtainMessage(101).sendToTarget();
            }else if("HXIsShareSDKEnabled".equals(cbmsg.action)) {
                handler.obtainMessage(102, cbmsg).sendToTarget();
            }else{
                handler.obtainMessage(0, cbmsg).sendToTarget();
            }
        }
    }

    @Override
    public void onWebViewBack() {
        // Clears the back-interception flag once the web side has handled back.
        if( browser != null ){
            browser.setGJZGDialogWhenBack(false);
        }
    }
    
    @Override
    public void cookieUpdated(boolean isSuccess, String cookieUrl) {
        cancelProgressbar();
        boolean isTemp = MiddlewareProxy.isUserInfoTemp();
        RuntimeDataManager runtimedatamanager = MiddlewareProxy.getmRuntimeDataManager();
        if (isSuccess && !isTemp) {
            Logger2.debug(TAG, "PagePersonalCenter_cookieUpdated:cookieUrl=" + cookieUrl
                    + ",currentUrlcookie=" + currentUrlCookie);
            Activity act = WebViewUtils.getCurrentActivity();
            if (act != null && !act.isFinishing()) {
                // An unchanged cookie URL causes no reload, so repeated notifications for the same
                // cookie do nothing.
                if (!TextUtils.equals(currentUrlCookie, cookieUrl)) {
                    currentUrlCookie = cookieUrl;
                    // A queued refreshTask is removed so it cannot load a second URL after this
                    // direct load.
                    UiThreadHelper.removeCallbacks(refreshTask);
                    if (runtimedatamanager != null) {
                        runtimedatamanager.setUserCenterChanged(true);
                    }
                    loadPersonalUrl(true);
                }
            } 
        } else if (isSuccess) { // 登录成功，但是是临时用户信息
            currentUrlCookie = cookieUrl;
            UiThreadHelper.removeCallbacks(refreshTask);
            loadPersonalUrl(false);
        } else {
            // Failure closes with login required; temporary users get no relogin text.
            close(true, isTemp ? null : getResources().getString(R.string.relogin_notice));
        }
    }

    @Override
    public void notifyPaySuccess() {
        if(browser != null){
            browser.notifyPaySuccess();
        }
    }

    /**
     * Split line above the comment bar; its visibility follows the bar and its color follows the
     * theme.
     */
    private View splitView;

    private void updateSplitBackground() {
        if (splitView != null) {
            splitView.setBackgroundColor(ThemeManager.getColor(getContext(),
                    R.color.zx_split_background));
        }
    }

    @Override
    public void setPlatforms(String platform) {
        statusModel.platforms = platform;
    }

    @Override
    public void recevieQrData(int entrance, QRData qrData) {
        // Stored in statusModel for the comment bar's share flow.
        statusModel.qrEntrance = entrance;
        statusModel.qrData = qrData;
    }

    @Override
    public void onBackAction() {
        // Title-bar back: the web gets back type "1" when interception is armed; otherwise the
        // normal back path runs.
        if(browser.isGJZGDialogWhenBack()){
            browser.sendToWebBackType("1");
        }else {
            back();            
        }
    }

    /**
     * 分享和采集
     */
    @Override
    public void displayBanner(int viewFlag, String cid, String url, String imageUrl,
            final HashMap<String, String> map, final int entrance) {
        // Posted to the view's queue so the model and the bar are updated on the UI thread; the
        // split line then mirrors the visibility that showViewByFlag chose.
        post(new Runnable() {

            @Override
            public void run() {
                statusModel.viewFlag = viewFlag;
                statusModel.cid = cid;
                statusModel.url = url;
                statusModel.imageUrl = imageUrl;
                if (map != null) {
                    statusModel.content = map.get("content");
                    statusModel.thumbImageUrl = map.get("thumbImageUrl");
                }
                statusModel.entrance = entrance;
                // The collected state is looked up from the image URL and page URL before the
                // bar's collect button is set.
                boolean isCollect = CollectManager.getInstance().isCollected(statusModel.imageUrl, url);
                if (null != map) {
                    statusModel.comments = map.get("comments");
                    statusModel.entranceType = map.get("entranceType");
                }
                if (commentBar != null) {
                    commentBar.updateScrolltextView(statusModel.comments);
                    commentBar.changeCollectBtnStatus(isCollect);
                    commentBar.showViewByFlag(viewFlag, entrance);
                    if (commentBar.getVisibility() == View.VISIBLE){
                        splitView.setVisibility(View.VISIBLE);
                    } else{
                        splitView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 主题切换动画的结束回调
     */
    public interface AnimationEndListener{
        /**
         * 动画执行完毕
         */
        public void onAnimationEnd();
    }

}
