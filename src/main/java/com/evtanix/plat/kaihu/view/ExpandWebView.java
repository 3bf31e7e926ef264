/*
 * Wraps a WebView in a layout with a loading and error overlay that is stacked on top of it.
 * Loading a URL syncs device and account values as cookies for its host, and a JavaScript bridge
 * read from assets is injected after every finished page. Page events go to optional listeners,
 * and the overlay is shown when a load starts and hidden by progress or page finish; an error page
 * stays up until the retry button is pressed. Page file-chooser requests become picker, gallery,
 * photo or video-recording activities, and the host must pass their results to
 * handleActivityResult. After destroy the inner WebView is null, and the null-checked calls do
 * nothing.
 */
package com.evtanix.plat.kaihu.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.evtanix.plat.kaihu.activity.ConfigActivity;
import com.evtanix.plat.kaihu.activity.TakePhotoActivity;
import com.evtanix.plat.kaihu.activity.khstep.video.TextVideoRecordActi;
import com.evtanix.plat.kaihu.component.LoadingPager;
import com.evtanix.plat.kaihu.model.Permission;
import com.evtanix.plat.kaihu.model.SingleVideoParams;
import com.evtanix.plat.kaihu.model.ThsAccount;
import com.evtanix.plat.kaihu.permission.PermissionHelper.PermissionCallback;
import com.evtanix.plat.kaihu.permission.PermissionHelper.PermissionResult;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.CaptureUtils;
import unnamed.ChooseDialog;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.DebugConfig;
import unnamed.FileUtils2;
import unnamed.JsWebView;
import unnamed.ActivityLauncher;
import unnamed.Logger;
import unnamed.PermissionRequester;
import unnamed.RecordSettings;
import com.evtanix.plat.monitrade.R;
import unnamed.SoftInput;
import unnamed.ActivitySoftInput;
import unnamed.StatManager;
import unnamed.ToastUtils;
import unnamed.VideoFileUtil;

/**
 * 带有加载、错误、重试的webview
 */
@SuppressLint("SetJavaScriptEnabled")
public class ExpandWebView extends RelativeLayout implements View.OnClickListener, JsWebView {
    /**
     * Kept from the constructor and later cast to Activity to start activities for results, so an
     * Activity context is required.
     */
    private Context context;

    /**
     * Singleton used here only to look up hosts whose requests are answered with an empty
     * response.
     */
    private RecordSettings accountManager;

    //正常网页层
    private ObserveWebView webView;

    //加载中、加载失败层
    private LoadingPager loadingPager;

    /**
     * When true, loadUrl and loadRichText leave the overlay hidden, so the page loads with no
     * spinner.
     */
    private boolean suppressLoading = false;

    private PageFinishedListener pageFinishedListener;
    private ProgressListener progressListener;
    private ErrorListener errorListener;
    private BackPressedListener backPressedListener;
    private NavigationListener navigationListener;
    private ResourceInterceptor resourceInterceptor;
    private SoftInput softInput;

    /**
     * Pending file-chooser callbacks. Whichever one is set gets exactly one onReceiveValue call,
     * with a null value on denial or cancel, and is then cleared so that the next chooser request
     * can be served.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> fileCallbacks;

    public ExpandWebView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 获得webview的自定义软键盘
     */
    @Override
    public SoftInput getCustomSoftInput() {
        // Created lazily on first request and released in destroy; the cast assumes the view's
        // context is an Activity.
        if (softInput == null) {
            softInput = new ActivitySoftInput((Activity) getContext());
        }
        return softInput;
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public void loadJavascript(String callback, String code) {
        if (webView != null) {
            // The code is quoted as a JSON string, so callback "cb" with code a"b runs cb("a\"b").
            executeJavascript(callback + "(" + JSONObject.quote(code) + ")");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The reload button lives in the overlay's error page, so a retry shows the spinner again
        // before reloading the current page.
        if (viewId == R.id.btn_reload) {//重试
            showLoading();
            reload();
        }
    }

    @Override
    public void setOnBackPressedListener(BackPressedListener listener) {
        this.backPressedListener = listener;
    }

    private void init(Context context) {
        // Any exception during setup is only printed, which can leave webView null; later
        // null-checked methods then do nothing.
        try {
            this.context = context;
            accountManager = RecordSettings.getInstance();
            setupViews();
            configureWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews() { //初始化webview和加载页面
        webView = new ObserveWebView(context);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        loadingPager = new LoadingPager(this.getContext());
        // Reload clicks from the error page come back to onClick in this view.
        loadingPager.findViewById(R.id.btn_reload).setOnClickListener(this);
        loadingPager.setVisibility(View.GONE);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams lpLoading = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The overlay is added second so RelativeLayout draws it above the page while it is
        // visible.
        addView(webView, layoutParams);
        addView(loadingPager, lpLoading);
    }

    //销毁webview
    private void destroyWebView() {
        if (webView != null) {
            // Detaching first and clearing both clients before destroy keeps late callbacks from
            // reaching this view; nulling the field turns later guarded calls into no-ops.
            this.removeAllViews();
            webView.stopLoading();
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
    }

    public ExpandWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpandWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void showLoading() {
        loadingPager.setVisibility(View.VISIBLE);
        String titleStr = getContext().getString(R.string.kaihu_loading);
        loadingPager.showLoadingPager(3, titleStr, R.color.kaihu_transparent);
    }

    private void showErrorPage() {
        loadingPager.setVisibility(View.VISIBLE);
        loadingPager.showLoadingPager(2, "");
    }

    private void hideLoading() {
        // An error page stays visible, because later progress or page-finish events must not hide
        // it before the user retries.
        if (!loadingPager.isErrorPage()) { //非错误页面
            loadingPager.setVisibility(View.GONE);
        }
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    public WebView getWebView() {
        return webView;
    }

    public void executeJavascript(String js) {
        if (webView != null) {
            // Before KitKat, script runs through a javascript: URL load; later versions use
            // evaluateJavascript and ignore its result.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                webView.loadUrl("javascript:" + js);
            } else {
                webView.evaluateJavascript(js, null);
            }
        }
    }

    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && webView != null) {
            Logger.info("ExpandWebView", "loadUrl=" + url);
            // Cookies are set for the target host before the request starts, so the first request
            // already carries them.
            syncCookies(context, url); //同步cookie,好几个组件都在做
            //本地存在用本地
            if (url.startsWith("file:///android_asset/") && CommonUtils.shouldUseLocal(context)) {
                String htmlString = VideoFileUtil.readAssetText(context, url.replace("file:///android_asset/", ""));
                loadHtml(htmlString);
            } else {
                webView.loadUrl(url);
            }
            // The overlay is shown after the load starts; onProgressChanged or onPageFinished
            // hides it again.
            if (!suppressLoading) {
                showLoading();
            }
        }
    }

    public void loadHtml(String htmlString) {
        loadRichText(null, htmlString, "text/html", "utf-8", null);
    }

    public void loadRichText(String baseUrl, String htmlString, String mimeType, String encoding, String historyUrl) {
        Logger.info("ExpandWebView", "rich_text = " + htmlString);
        if (!TextUtils.isEmpty(htmlString)) {
            // Empty HTML is ignored, and the overlay is left as it was.
            webView.loadDataWithBaseURL(baseUrl, htmlString, mimeType, encoding, historyUrl);
            if (!suppressLoading) {
                showLoading();
            }
        }
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public boolean canGoBack() {
        // Returns false once the view is destroyed, so callers fall back to their own back
        // handling.
        boolean ret = false;
        if (webView != null) {
            Logger.info("ExpandWebView", "webview canGoBack=" + webView.canGoBack());
            ret = webView.canGoBack();
        }
        return ret;
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public boolean handleBackPressed() {
        if (backPressedListener != null) {
            // Without a listener this returns false, so the host handles the back press itself.
            return backPressedListener.onBackPressed();
        }
        return false;
    }

    /**
     * Call this when the host is finished with the view; the back listener is dropped first so no
     * back press reaches the page during teardown.
     */
    public void destroy() {
        backPressedListener = null;
        destroyWebView();
        if (softInput != null) {
            softInput.release();
            softInput = null;
        }
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @SuppressLint("NewApi")
    public void configureWebView() {
        // Skipped in the layout editor preview, where the settings calls are not needed.
        if (isInEditMode()) {
            return;
        }

        // Builds the user agent as the default string plus "_kaihu_" and the channel. For example,
        // channel c1 and userid 42 give "<default>_kaihu_c1 userid/42".
        String cid = "_" + FileUtils2.getChannel(context);
        String newUa;
        newUa = webView.getSettings().getUserAgentString() + "_kaihu" + cid;

        if (RecordSettings.getInstance().isLogin()) { //设置用户的id
            ThsAccount account = RecordSettings.getInstance().getAccount();
            Map<String, String> extras = account.getExtras();
            // A "userid" entry in the account extras wins; otherwise the account name is used, and
            // if that is empty no userid is added.
            if (extras != null && extras.containsKey("userid")) {
                newUa += " userid/" + extras.get("userid");
            } else {
                String accountName = account.getAccountName();
                if (!TextUtils.isEmpty(accountName)) {
                    newUa += " userid/" + accountName;
                }
            }
            Logger.debug("ExpandWebView", newUa);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content follows the app's debug flag and applies to every
            // WebView in the process.
            WebView.setWebContentsDebuggingEnabled(DebugConfig.isDebugEnabled(context));
        }

        //允许file协议的页面访问其它文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
        }

        webView.getSettings().setUserAgentString(newUa);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setAppCachePath(getContext().getCacheDir().getPath());
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A fixed 100 percent zoom keeps page text from following the system font size.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setSavePassword(false);
        //允许媒体无需用户手势即可播放
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // The clients are attached after the settings, and destroyWebView detaches them again.
        webView.setWebViewClient(new ExpandWebViewClient());
        webView.setWebChromeClient(new ExpandWebChromeClient());
        // Clears the cache, including disk files, every time a view is configured, so every new
        // view starts with no cached resources.
        webView.clearCache(true); //清除缓存
    }

    /**
     * Static so it holds no reference to the outer view; it adds bottom-of-page scroll detection
     * and a hidden tap gesture.
     */
    public static class ObserveWebView extends WebView {
        private ScrollListener scrollListener;
        private long lastClickTime;
        /**
         * Counts taps in the current quick sequence; lastClickTime holds the time of the previous
         * top-area tap in elapsed-realtime milliseconds.
         */
        private int clickCount;

        //连续点击的阈值：间隔不超过500ms算连续。 8次点击进入配置页
        private static int clickThreshold = 8;

        public ObserveWebView(Context context) {
            super(context);
            setupTouchAndScroll();
        }

        public ObserveWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setupTouchAndScroll();
        }

        private void setupTouchAndScroll() {
            setOverScrollMode(View.OVER_SCROLL_NEVER);

            // Only on API 24, when the helper asks for it, long presses are consumed, so the
            // WebView's default long-press handling never runs.
            if (Build.VERSION.SDK_INT == 24 && CommonUtils.needsLongClickFix()) {
                setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return true;
                    }
                });
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The tap check only watches events; it never consumes them, so the page still
            // receives every touch.
            handleHiddenConfigTap(event);
            return super.onTouchEvent(event);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (null != scrollListener) {
                //监听垂直滚动并在网页底部时触发
                if (l == oldl && t != oldt && !ViewCompat.canScrollVertically(this, 1)) {
                    scrollListener.onScrollToBottom();
                }
            }
        }

        public void setScrollListener(ScrollListener scrollListener) {
            this.scrollListener = scrollListener;
        }

        //处理隐藏入口：连续点击顶部8次打开配置页
        private void handleHiddenConfigTap(MotionEvent event) {
            // Only down events with a y value under 150 px, in view coordinates, count as taps;
            // moves and ups are ignored.
            int action = event.getAction();
            //点击了顶部区域
            if (event.getY() < 150 &&
                    (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)) {
                long currentTime = SystemClock.elapsedRealtime();
                long interval = currentTime - lastClickTime;

                // A gap of more than 500 ms starts a new sequence at 1. Eight taps, each within
                // 500 ms of the last, take the count from 1 to 8 and open the config screen.
                if (interval > 500) {
                    clickCount = 1;
                } else {
                    clickCount++;
                    if (clickCount >= clickThreshold) {
                        ActivityLauncher.start(getContext(), ConfigActivity.class);
                        // After the launch the count is reset to 0, so a quick follow-up tap only
                        // brings it to 1.
                        clickCount = 0;
                    }
                }
                lastClickTime = currentTime;
                Logger.debug("ExpandWebView", "\tinterval:" + interval + "\tclickTimes" + clickCount);
            }
        }
    }

    class ExpandWebViewClient extends WebViewClient {
        /**
         * Cached per client after the first non-empty read, and read again on later pages if a
         * read came back empty.
         */
        private String bridgeScript;

        private String readAssetFile(String file) { //读取assets下的文件
            String ret = "";
            try {
                InputStream is = context.getAssets().open(file);
                // Sizes the buffer from available() and decodes the bytes with the platform's
                // default charset; any failure yields an empty string.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                ret = new String(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        @SuppressLint("NewApi")
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webView != null) {
                Logger.debug("ExpandWebView", "onPageFinished url " + url);
                //webView完成后，注入js代码
                if (TextUtils.isEmpty(bridgeScript)) {
                    bridgeScript = readAssetFile("KaiHuWebViewJavascriptBridge.js");
                }
                // The bridge is injected on every finished page, before the listener runs, so the
                // listener can already call into it.
                executeJavascript(bridgeScript);
                if (pageFinishedListener != null) {
                    pageFinishedListener.onPageFinished(ExpandWebView.this, url);
                }
                // Also covers pages that finish while progress stays at 10 or below.
                hideLoading();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            super.onPageStarted(view, url, facIcon);
            Logger.info("ExpandWebView", "onPageStarted");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.error("ExpandWebView", "onReceivedError " + errorCode + " failingUrl " + failingUrl);
            if (errorListener != null) {
                errorListener.onReceivedError(ExpandWebView.this, errorCode, description, failingUrl);
            }
            // The error page replaces the overlay content and stays until retry, since hideLoading
            // skips error pages.
            showErrorPage();
        }

        /**
         * 证书校验失败时取消加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            Logger.info("ExpandWebView", "onReceivedSslError: " + error.toString());
            // Cancelling stops the load of the resource that failed certificate checks; it is
            // never allowed to proceed.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.info("ExpandWebView", "shouldOverrideUrlLoading " + url);
            if (!TextUtils.isEmpty(url)) {
                // The "http" check already matches https. Web and file links load in place unless
                // the navigation listener takes them over.
                if (url.startsWith("http") || url.startsWith("https") || url.startsWith("file")) {
                    //同步cookie
                    syncCookies(context, url);
                    if (navigationListener != null) {
                        return navigationListener.shouldOverrideUrlLoading(ExpandWebView.this, url);
                    }
                } else if (url.startsWith("tel:")) {
                    //做一些修正
                    String phone = URLDecoder.decode(url).substring(4).replace("-", "").replace("+", "");
                    Logger.info("ExpandWebView", "phone=" + phone);
                    if (!TextUtils.isEmpty(phone)) {
                        FileUtils2.callPhone(context, phone);
                        return true;
                    }
                } else {
                    //适用于js调用电话和摄像头等
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Any other scheme opens an external app only if one can handle it; otherwise
                    // false is returned and the WebView tries to load it.
                    if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                        ActivityLauncher.start(context, intent);
                        return true;
                    }
                }
            }
            // Returning false lets the WebView load the URL itself.
            return false;
        }

        //android 5.0 以下
        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Logger.info("ExpandWebView", "shouldInterceptRequest " + url);
            // This callback runs off the UI thread, so the stat report is posted to the view's
            // thread.
            if (url.contains("stat.example")) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        StatManager.getInstance().report(1, url); //普通上报
                    }
                });
            }

            //block请求
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String host = uri.getHost();
                if (accountManager.isBlockedHost(host)) {
                    // A blocked host gets an empty response with no MIME type, encoding or body,
                    // so the request never reaches the network.
                    return new WebResourceResponse(null, null, null);
                }
            }
            // Only requests that are not blocked reach the interceptor; without one, the default
            // handling loads them.
            return resourceInterceptor != null ? resourceInterceptor.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
        }

        //android 5.0+
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Newer WebViews call this overload, which sends the request URL through the same
            // blocking and stat logic.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }
    }


    class ExpandWebChromeClient extends WebChromeClient {
        private ExpandWebChromeClient() {
        }

        /**
         * 进度变化。
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress); //进度的变化
            Logger.info("ExpandWebView", "onProgressChanged " + newProgress);
            // Progress above 10 counts as a working load and hides the spinner early, unless an
            // error page is showing.
            if (newProgress > 10) { //加载正常，隐藏view加载提示控件
                hideLoading();
            }
            if (progressListener != null) {
                progressListener.onProgressChanged(ExpandWebView.this, newProgress);
            }
        }

        /**
         * js代码弹出对话框
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Replaces the built-in alert with an app dialog that cannot be cancelled, so the page
            // stays paused until OK confirms the result.
            final ConfirmDialog confirmDialog = new ConfirmDialog(context, true);
            confirmDialog.setMessage(message);
            confirmDialog.setCancelable(false);
            confirmDialog.setPositiveButton(R.string.kaihu_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                }
            });
            try {
                confirmDialog.show(); //有些页面出现错误
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true; //对js代码弹出的对话框进行拦截
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Runtime permissions are requested only when recording is allowed, the API level is
            // at least 21 and the request exists; every other case gets the default handling.
            if (RecordSettings.getInstance().isRecordAllowed(getContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        Permission[] permissions = new Permission[]{
                                Permission.CAMERA,
                                Permission.RECORD_AUDIO,
                        };
                        PermissionRequester.request(getContext(), new PermissionCallback() {
                            @Override
                            public void onResult(PermissionResult result) {
                                if (result.isGranted(getContext())) {
                                    // Grants every resource the page asked for, once both camera
                                    // and microphone are granted.
                                    request.grant(request.getResources());
                                } else {
                                    ToastUtils.showToast(getContext(), R.string.kaihu_not_granted_video_record);
                                }
                            }
                        }, permissions);
                    }
                });
            } else {
                // The base WebChromeClient denies the request.
                super.onPermissionRequest(request);
            }
        }

        //android 5.0+手机系统处理H5调用相册
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.info("ExpandWebView", "onShowFileChooser 4");

            // Returning true below obliges this view to call the stored callback later, through
            // handleActivityResult or a denial or cancel path.
            fileCallbacks = filePathCallback;
            String acceptType = getAcceptType(fileChooserParams);
            String action = resolveChooserAction(acceptType);

            // A page capture attribute goes straight to the camera; without it the user first
            // picks camera or file.
            boolean capture = fileChooserParams.isCaptureEnabled();
            launchChooser(action, acceptType, capture);
            return true;
        }

        private String resolveChooserAction(String acceptType) {
            String action;
            if (acceptType.startsWith("video")) {
                action = MediaStore.ACTION_VIDEO_CAPTURE;
            } else if (acceptType.startsWith("image")) {
                action = MediaStore.ACTION_IMAGE_CAPTURE;
            } else {
                action = Intent.ACTION_GET_CONTENT;
            }
            return action;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private String getAcceptType(WebChromeClient.FileChooserParams fileChooserParams) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length != 0) {
                return acceptTypes[0];
            }
            return "*/*";
        }
    }


    private void launchChooser(String action, final String acceptType, boolean capture) { //启动选取
        // Request codes used by handleActivityResult: 1 is the file picker, 2 is video recording,
        // 3 is the gallery and 4 is the photo screen.
        if (Intent.ACTION_GET_CONTENT.equals(action)) { //直接选择文件
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(acceptType);
            ActivityLauncher.startForResult((Activity) context, intent, 1);
        } else if (capture) {
            requestCaptureWithPermission(action, acceptType);
        } else {
            showUploadChooser(action, acceptType);
        }
    }

    private void requestCaptureWithPermission(final String action, final String acceptType) {
        //录像需要相机和录音权限
        Permission[] permissions;
        // Recording video needs camera and microphone; a photo needs only the camera.
        if (MediaStore.ACTION_VIDEO_CAPTURE.equals(action)) {
            permissions = new Permission[]{
                    Permission.CAMERA,
                    Permission.RECORD_AUDIO
            };
        } else {
            permissions = new Permission[]{
                    Permission.CAMERA,
            };
        }

        PermissionRequester.request(getContext(), new PermissionCallback() {
            @Override
            public void onResult(PermissionResult result) {
                if (result.isGranted(getContext())) {
                    if (MediaStore.ACTION_VIDEO_CAPTURE.equals(action)) {
                        SingleVideoParams videoModel = new SingleVideoParams();
                        // Marks the recording as started from a page, so the recording screen
                        // hands back the video file.
                        videoModel.fromWebView = true;
                        videoModel.muted = true; // the page returns the video file

                        // Requirements carried in a "read-" subtype of the accept string are
                        // passed to the recorder as tags.
                        String accept = extractVideoData(acceptType);
                        if (!TextUtils.isEmpty(accept)) {
                            videoModel.tags = new String[]{accept}; //视频要求
                        }
                        Intent intent = TextVideoRecordActi.createIntent(context, videoModel);
                        ActivityLauncher.startForResult((Activity) context, intent, 2);
                    } else {
                        Intent cameraIntent = new Intent(context, TakePhotoActivity.class);
                        // The camera screen opens as a third-party capture, and the accept string
                        // decides front or back camera.
                        cameraIntent.putExtra("isThirdApp", true); //以第三方应用方式打开相机
                        cameraIntent.putExtra("isFront", isFrontCameraUrl(acceptType));
                        ActivityLauncher.startForResult((Activity) context, cameraIntent, 4);
                    }
                } else {
                    // On denial the page still gets a null result, so its chooser closes and can
                    // be opened again.
                    if (fileCallback != null) { //上传文件的回调
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    } else if (fileCallbacks != null) {
                        fileCallbacks.onReceiveValue(null);
                        fileCallbacks = null;
                    }
                }
            }
        }, permissions);
    }

    private String extractVideoData(String acceptType) {
        String ret = "";
        if (!TextUtils.isEmpty(acceptType)) {
            // Each comma-separated entry is split on "/" and the first subtype starting with
            // "read-" is URL-decoded. For example, "video/mp4,video/read-30s%20hd" gives "30s hd",
            // and no match gives "".
            String[] arrays = acceptType.split(",");
            for (String item : arrays) {
                String[] vv = item.split("/");
                if (vv != null && vv.length == 2 && vv[1].startsWith("read-")) {
                    String read = vv[1].replace("read-", "");
                    ret = URLDecoder.decode(read);
                    Logger.info("ExpandWebView", "videoData " + ret);
                    break;
                }
            }
        }
        return ret;
    }

    //让用户选择用相机拍摄还是选择文件
    private void showUploadChooser(final String action, final String acceptType) {
        ChooseDialog dialog = new ChooseDialog(getContext());
        // The item click listener checks the ids btn_camera and btn_album to tell the two options
        // apart.
        dialog.setOptions("相机", "文件");
        dialog.setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (R.id.btn_camera == id) {
                    requestCaptureWithPermission(action, acceptType);
                } else if (R.id.btn_album == id) {
                    // For photos the album option opens the gallery with request 3; other types
                    // fall back to the file picker with request 1.
                    if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        try {
                            ActivityLauncher.startForResult((Activity) context, intent, 3);
                        } catch (ActivityNotFoundException ex) {
                            ex.printStackTrace();
                            ToastUtils.showToast(context, R.string.kaihu_start_album_error);
                        }
                    } else { //直接选择文件
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType(acceptType);
                        ActivityLauncher.startForResult((Activity) context, intent, 1);
                    }
                }
            }
        });
        // Dismissing the dialog answers the page with null, so its chooser does not stay pending.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                } else if (fileCallbacks != null) {
                    fileCallbacks.onReceiveValue(null);
                    fileCallbacks = null;
                }
            }
        });
        dialog.show();
    }

    private boolean isFrontCameraUrl(String acceptType) {
        return !TextUtils.isEmpty(acceptType) && acceptType.toLowerCase().contains("frontcamera");
    }

    //处理相册、文件、拍照、录像的返回结果
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery picks are resolved through a new temp file named with the current milliseconds
        // before they are passed to the page.
        if (requestCode == 3) { //相册选择的图片
            File dest = VideoFileUtil.createTempFile(getContext(), "qsH5" + System.currentTimeMillis());
            if (fileCallback != null) {
                Uri data_res = data != null && resultCode == Activity.RESULT_OK ?
                        FileUtils2.getUriFromIntent(data) : null;
                Uri result = CaptureUtils.resolveUri(getContext(), data_res, dest, false);

                fileCallback.onReceiveValue(result);
                fileCallback = null;
            } else if (fileCallbacks != null) {
                // parseResult gives null for a cancelled or empty result, and only the first URI
                // is rewritten.
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                if (results != null && results.length >= 1) {
                    results[0] = CaptureUtils.resolveUri(getContext(), results[0], dest, false);
                }
                fileCallbacks.onReceiveValue(results);
                fileCallbacks = null;
            }
        } else if (requestCode == 4 ||
                requestCode == 2 ||
                requestCode == 1) {
            // Results from the file picker, recorder and camera go back unchanged; a failed or
            // cancelled result sends null.
            if (fileCallback != null) {
                //文档或多媒体类型
                Uri data_res = data != null && resultCode == Activity.RESULT_OK ?
                        FileUtils2.getUriFromIntent(data) : null;

                fileCallback.onReceiveValue(data_res);
                fileCallback = null;
            } else if (fileCallbacks != null) {
                Uri[] datas_res = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                fileCallbacks.onReceiveValue(datas_res);
                fileCallbacks = null;
            }
        }
    }


    public void setPageFinishedListener(PageFinishedListener pageFinishedListener) {
        this.pageFinishedListener = pageFinishedListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setResourceInterceptor(ResourceInterceptor resourceInterceptor) {
        this.resourceInterceptor = resourceInterceptor;
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Takes effect on the next load call; a spinner that is already showing stays until it is
     * hidden.
     */
    public void setSuppressLoading(boolean suppressLoading) {
        this.suppressLoading = suppressLoading;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        // Assumes the inner view still exists; after destroy there is no WebView to attach the
        // listener to.
        webView.setScrollListener(scrollListener);
    }

    public static void syncCookies(Context context, String url) {

        //解析host
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        Logger.info("ExpandWebView", "syncCookies url " + host);
        // URLs without a host, such as about:blank, set no cookies.
        if (!TextUtils.isEmpty(host)) {
            // 4.x版本必须调用createInstance
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            //设置用户一些参数
            Map<String, String> maps = new HashMap<>();
            // The device id goes in first, so an extras entry with the same key replaces it.
            maps.put("deviceid", FileUtils2.getDeviceId(context));
            if (RecordSettings.getInstance().isLogin()) {
                ThsAccount account = RecordSettings.getInstance().getAccount();
                Map<String, String> extras = account.getExtras();
                if (extras != null) {
                    // When the account has extras, all of them become cookies and the account name
                    // is not added.
                    maps.putAll(extras);
                } else {
                    String accountName = account.getAccountName();
                    if (!TextUtils.isEmpty(accountName)) {
                        maps.put("userid", accountName);
                    }
                }
            }
            for (String key : maps.keySet()) {
                String val = maps.get(key);
                // Each non-empty pair becomes its own cookie on the host, for example
                // "deviceid=abc".
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                    String cookies = String.format("%s=%s", key, val);
                    cookieManager.setCookie(host, cookies);
                }
            }

            // Flushes the cookie store so the values are saved before the request.
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
