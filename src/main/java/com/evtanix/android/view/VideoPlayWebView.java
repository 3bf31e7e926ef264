/*
 * Hosts web pages that play HTML5 video and drives the page's first video element by loading
 * javascript: URLs built by the script helpers and dispatched through controlVideo. The
 * two-argument constructor installs a WebViewClient and WebChromeClient and creates the JavaScript
 * bridge, which then receives page start, progress, finish, show, hide and remove events. Link
 * clicks, resource loads and request interception go through the HxURLIntent instance and the
 * interceptors rather than plain WebView navigation. Pause and resume calls share the pagePaused
 * flag, and back-key or title-bar back actions step through the WebView history before handing
 * back to the middleware.
 */
package com.evtanix.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.fenshitab.CompactWebView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AlertDialogHelper;
import unnamed.BackAction;
import unnamed.JsBridgeResourceLoader;
import unnamed.Logger2;
import unnamed.MessageDispatcher;
import unnamed.NetworkUtils2;
import unnamed.ResourceInterceptor;
import unnamed.ShareManager2;
import unnamed.UiManager;

public class VideoPlayWebView extends CompactWebView implements TitleBar.BackActionListener {

    /**
     * 播放
     */
    public static final int ACTION_VIDEO_PLAY = 0X01;
    /**
     * 暂停
     */
    public static final int ACTION_VIDEO_PAUSE = 0X02;
    /**
     * 继续
     */
    public static final int ACTION_VIDEO_CONTINUE = 0X03;
    /**
     * 重新加载
     */
    public static final int ACTION_VIDEO_RELOAD = 0X04;
    /**
     * 播放/暂停切换
     */
    public static final int ACTION_VIDEO_PLAY_OR_PAUSE = 0X05;
    /*
     * onWebViewPause时置为true，onWebViewResume只在页面已暂停时才继续播放，之后再置回false。
     * */
    private boolean pagePaused = false;
    /**
     * Read once at class load; the pause, resume and video-intent checks compare against it.
     */
    public static final int SDK_VERSION = android.os.Build.VERSION.SDK_INT;
    /**
     * Kept from onShowCustomView so onHideCustomView can report the custom view as hidden.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private WebViewJavaScriptBridgePlus javaScriptBridge;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the view; it is handed to urlIntent.urlLoading as the callback target for link
     * handling.
     */
    protected Handler messageHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            // Codes 3 and 23 show a fixed alert built from string resources; code 8 is forwarded
            // with the current activity, and is dropped when the middleware has no UiManager; any
            // other code is ignored.
            switch (msg.what) {
                case 3:
                    AlertDialogHelper.showAlert(getContext(),
                            getContext().getResources().getString(R.string.revise_notice),
                            getContext().getResources().getString(
                                    R.string.order_request_fail));
                    break;
                case 8:
                    UiManager uiManager = MiddlewareProxy.getUiManager();
                    if (uiManager != null) {
                        MessageDispatcher.getInstance().handlePayMessage(msg, uiManager.getCurrentActivity());
                    }
                    break;
                case 23:
                    AlertDialogHelper.showAlert(getContext(),
                            getContext().getResources().getString(R.string.error),
                            getContext().getResources().getString(
                                    R.string.order_auth_error));
                    break;
                default:
                    break;
            }


        }
    };
    private LayoutInflater inflater;
    protected HxURLIntent urlIntent;

    public VideoPlayWebView(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets up the clients, settings, bridge, inflater and urlIntent; the
     * chrome client's progress view depends on the inflater and the page client on urlIntent.
     */
    public VideoPlayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        urlIntent = new HxURLIntent();
    }

    public VideoPlayWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VideoPlayWebView(Context context, AttributeSet attrs, int defStyle, boolean isTab) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the clients before creating the bridge, then enables JavaScript, DOM storage, file and
     * content access and wide-viewport layout that the video pages and bridge rely on.
     */
    protected void initWebView() {
        setWebViewClient(new VideoPlayWebViewClient());
        setWebChromeClient(new VideoPlayChromeClient());
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        javaScriptBridge = new WebViewJavaScriptBridgePlus(this);
    }

    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    /**
     * A null or empty URL is ignored and nothing is loaded.
     */
    public void loadContent(String url) {
        if (url == null || "".equals(url)) {
            return;
        }
        loadResolvedUrl(url);
    }

    private void loadResolvedUrl(String url) {
        // URLs that NetworkUtils2 flags are rewritten by urlIntent before loading; others load
        // unchanged.
        if (url != null && NetworkUtils2.needsGphoneUrl(url)) {
            url = urlIntent.generateGphoneUrl(url);
            loadUrl(url);
        } else if (url != null) {
            loadUrl(url);
        }
    }

    class VideoPlayWebViewClient extends WebViewClient
            implements ShareManager2.ShareCallback {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (javaScriptBridge != null) {
                javaScriptBridge.onWebViewPageStarted();
            }
        }

        public void onLoadResource(WebView view, String url) {
            Logger2.d("VideoPlayWebView", "onLoadResource==>url" + url);
            // urlIntent gets the first chance at each resource; the default handling runs only
            // when it reports false.
            if (!urlIntent.loadResource(view, view.getContext(), url, null)) {
                super.onLoadResource(view, url);
            }
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (javaScriptBridge != null) {
                javaScriptBridge.onWebViewPageFinished();
            }
            // These flags are one-shot: each set flag makes the finished page call the named
            // JavaScript function once with 1, e.g. a method name f gives "javascript:f(1)", and
            // the flag is then cleared so later page loads skip it.
            if (urlIntent.isSupportClientCount()) {
                loadUrl("javascript:" + urlIntent.getMethodName() + "(" + 1 + ")");
                urlIntent.setSupportClientCount(false);
            }
            //添加支付宝钱包支持
            if (urlIntent.isSupportAliPay()) {
                loadUrl("javascript:" + urlIntent.getApilayMethodName() + "(" + 1 + ")");
                urlIntent.setSupportAliPay(false);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String weburl) {
            Logger2.d("VideoPlayWebView", "shouldOverrideUrlLoading==>url" + weburl);
            // Always returns true, so the WebView never navigates on its own; on older systems a
            // matching video link goes to an external activity, otherwise urlIntent decides. The
            // cast requires the view's context to be an Activity.
            if (!tryOpenVideoIntent(weburl)) {
                urlIntent.urlLoading(view, weburl, this, null, (Activity) getContext(),
                        messageHandler, true);
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse resourceResponse = null;
            if (null != view && !TextUtils.isEmpty(url)) {
                // A null bridge counts as already injected, which skips the loader branch that
                // would call setHasRegisterJavaScriptBridge on it.
                boolean isInjectJSBridge = javaScriptBridge == null ? true :
                        javaScriptBridge.isHasRegisterJavaScriptBridge();
                if (!isInjectJSBridge) {
                    // Until the bridge script has been served once, each request is offered to
                    // JsBridgeResourceLoader; the first hit marks the bridge registered so later
                    // requests skip this step.
                    resourceResponse = JsBridgeResourceLoader.load(url);
                    if (resourceResponse != null) {
                        javaScriptBridge.setHasRegisterJavaScriptBridge(true);
                        return resourceResponse;
                    }
                }
                // Falls back from the shared ResourceInterceptor to the default response; a null
                // view or empty URL returns null.
                resourceResponse = ResourceInterceptor.getInstance().intercept(url);
                if (null == resourceResponse) {
                    resourceResponse = super.shouldInterceptRequest(view, url);
                }
            }
            return resourceResponse;
        }

        @Override
        public void notifyPaySuccess() {
            MessageDispatcher.getInstance().notifyPaySuccess(VideoPlayWebView.this);
        }
    }

    class VideoPlayChromeClient extends WebChromeClient {
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        public View getVideoLoadingProgressView() {
            // Shown by the WebView while a video is buffering.
            View view = inflater.inflate(R.layout.view_progressbar, null);
            return view;
        }

        /**
         * The supplied full-screen view is not attached; the video is paused and then reloaded,
         * keeping playback inline.
         */
        public void onShowCustomView(View view, CustomViewCallback callback) {
            customViewCallback = callback;
            controlVideo(2);//暂停播放
            controlVideo(4);//重新加载
        }

        public void onHideCustomView() {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
        }

        @Override
        public void onProgressChanged(WebView arg0, int progress) {
            super.onProgressChanged(arg0, progress);
            if (javaScriptBridge != null) {
                javaScriptBridge.onWebViewPageProgressChanged(arg0, progress);
            }
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyDown = false;
        // The back key is consumed only when history navigation happened; otherwise the default
        // key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && goBackIfPossible()) {
            keyDown = true;
        } else {
            keyDown = super.onKeyDown(keyCode, event);
        }
        return keyDown;
    }

    @Override
    public void onBackAction() {
        // When there is no page to go back to, the middleware performs a BackAction with argument
        // 1.
        if (!goBackIfPossible()) {
            MiddlewareProxy.executorAction(new BackAction(1));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The pause script is sent before WebView.onPause, and the flag is set only on Honeycomb and
     * later.
     */
    public void onWebViewPause() {
        if (SDK_VERSION >= Build.VERSION_CODES.HONEYCOMB) {
            controlVideo(2);//暂停播放
            onPause();
            pagePaused = true;
        }
    }

    public void onWebViewResume() {
        // Resumes only after a recorded pause, and uses playIfLoaded so a video that never started
        // is not auto-started.
        if (SDK_VERSION >= Build.VERSION_CODES.HONEYCOMB && isPaused()) {
            controlVideo(3);//继续播放
            onResume();
            pagePaused = false;
        }
    }

    public boolean isPaused() {
        return pagePaused;
    }

    private boolean goBackIfPossible() {
        return goBackSteps(1);
    }

    private boolean goBackSteps(int steps) {
        // goBackOrForward takes a relative offset, so -steps goes back that many pages.
        int currIndex = copyBackForwardList().getCurrentIndex();
        boolean handled = false;
        // Needs at least steps entries behind the current one: with steps 1, index 0 does nothing,
        // index 2 moves to index 1. Video is paused before leaving the page.
        if (currIndex >= steps && canGoBack()) {
            onWebViewPause();
            goBackOrForward(-steps);
            handled = true;
        }
        return handled;
    }

    private boolean tryOpenVideoIntent(String url) {
        // Only on API 15 and lower are links containing the video-page pattern sent to an
        // ACTION_VIEW intent, and only when an activity resolves it; true tells the caller the
        // link is handled.
        if (SDK_VERSION <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            //低版本系统通过intent打开视频页面
            if (url != null && url.contains("playvideo.html?videoid=")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each script targets only the first video element in the page and does nothing when the page
     * has none.
     */
    private String pauseScript() {
        StringBuffer sb = new StringBuffer("javascript:");
        sb.append("var videoObj = document.getElementsByTagName('video')[0];");
        sb.append("if(videoObj !== undefined){");
        sb.append("videoObj.pause();");
        sb.append("}");
        return sb.toString();
    }

    private String playScript() {
        StringBuffer sb = new StringBuffer("javascript:");
        sb.append("var videoObj = document.getElementsByTagName('video')[0];");
        sb.append("if(videoObj !== undefined){");
        sb.append("videoObj.play();");
        sb.append("}");
        return sb.toString();
    }

    private String playIfLoaded() {
        StringBuffer sb = new StringBuffer("javascript:");
        sb.append("var videoObj = document.getElementsByTagName('video')[0];");
        // currentTime greater than 0 limits this to a video that has already played, so a resume
        // never starts fresh playback.
        sb.append("if(videoObj !== undefined && videoObj.currentTime > 0){");
        sb.append("videoObj.play();");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Calls load() on the element, which resets it and fetches the source again.
     */
    private String reloadScript() {
        StringBuffer sb = new StringBuffer("javascript:");
        sb.append("_var_videoObj = document.getElementsByTagName('video')[0];");
        sb.append("if(_var_videoObj !== undefined){");
        sb.append("_var_videoObj.load();");
        sb.append("}");

        return sb.toString();
    }

    /**
     * Reads the element's paused property at run time, so one call pauses a playing video or plays
     * a paused one.
     */
    private String togglePlayScript() {
        StringBuffer sb = new StringBuffer("javascript:");
        sb.append("var videoObj = document.getElementsByTagName('video')[0];");
        sb.append("if(videoObj !== undefined){");
        sb.append("if(!videoObj.paused){");
        sb.append("videoObj.pause();");
        sb.append("} else {");
        sb.append("videoObj.play();");
        sb.append("}");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Each action runs its script in the current page via loadUrl; unknown values do nothing.
     */
    public void controlVideo(int action) {
        switch (action) {
            case 0X01:
                loadUrl(playScript());
                break;
            case 0X02:
                loadUrl(pauseScript());
                break;
            case 0X03:
                loadUrl(playIfLoaded());
                break;
            case 0X04:
                loadUrl(reloadScript());
                break;
            case 0X05:
                loadUrl(togglePlayScript());
                break;
            default:
                break;
        }
    }

    /**
     * Forwards visibility changes to the page through the bridge; without a bridge these calls do
     * nothing.
     */
    public void onForeground() {
        if (javaScriptBridge != null) {
            javaScriptBridge.onWebViewPageShowed();
        }
    }

    /**
     * 页面切后台
     */
    public void onBackground() {
        if (javaScriptBridge != null) {
            javaScriptBridge.onWebViewPageHided();
        }
    }

    public void onRemove() {
        if (javaScriptBridge != null) {
            javaScriptBridge.onWebViewPageRemove();
        }
    }

    @Override
    public void destroy() {
        // The bridge hears about removal before the WebView is destroyed, while the page can still
        // receive it.
        if (javaScriptBridge != null) {
            javaScriptBridge.onWebViewPageRemove();
        }
        super.destroy();
    }
}
