/*
 * Extends a WebView into the app's page host: it configures settings and clients, shows loading
 * overlays while pages load, routes page events to optional listeners and the shared UiManager,
 * and works out back navigation from its own records. Constructors call initAttributes, which must
 * run before initWebView (called from onFinishInflate), because initWebView reads the flags it
 * sets and later loads use the helper objects it creates. BrowserClient.onPageStarted pushes a
 * start entry on urlJumpStack, shows an overlay and arms a 20 second timeout message on uiHandler;
 * onPageFinished records a finish entry, cancels the timeout and dismisses the overlays. Every
 * loadUrl also feeds HistoryListManager, which stands in for the WebView's own back list while a
 * Sonic session is set. Back requests from the key, the title bar or the exit dialog end in
 * goBackSteps, which turns a step count into a WebView offset through calcBackSteps or falls back
 * to onBackStackEmpty.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.fenshitab.CompactWebView;
import com.evtanix.android.component.fenshitab.TabBrower;
import com.evtanix.android.component.webjs.NotifyNativeEventToWeb;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.component.webjs.PLVideoControlJSInterface;
import com.evtanix.android.photoedit.QuiteView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.tencent.sonic.sdk.SonicSession;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CookieUpdatedListener;
import unnamed.TitleBarViewFactory;
import unnamed.SoftInputObserver;
import unnamed.FileChooserHandler;
import unnamed.PagerListener;
import unnamed.WebScrollListener;
import unnamed.VideoWebControlListener;
import unnamed.ResourceInterceptor;
import unnamed.AppLogger;
import unnamed.UiManager;
import unnamed.ComponentContainer2;
import unnamed.BrowserEventListener;
import unnamed.JsBridgeResourceLoader;
import unnamed.ClearCacheChecker;
import unnamed.ListUtils;
import unnamed.DialogFactory;
import unnamed.BackActionListener;
import unnamed.RefreshManager;
import unnamed.RuntimeDataManager;
import unnamed.BackAction;
import unnamed.PageLifecycle2;
import unnamed.StatParam;
import unnamed.ThreadPool;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.AdStatReporter;
import unnamed.ShareManager2;
import unnamed.MessageDispatcher;
import unnamed.ResourceIds;
import unnamed.AccountManager5;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.AlertDialogHelper;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DialogFactory2;
import unnamed.CommonDialog;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ResourceManager;

/**
 * Besides being the WebView, the class serves as the cancel listener for both overlay dialogs,
 * listens for font-size preference changes, receives downloads, and answers the container,
 * lifecycle, share and theme callbacks that it implements further down.
 */
public class Browser extends CompactWebView implements DialogInterface.OnCancelListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        DownloadListener, TitleBar.BackActionListener, ComponentContainer2, PageLifecycle2,
        ShareManager2.ShareCallback, ThemeChangeListener {
    /**
     * handleWebEvent matches this by substring, so any event name that contains it starts the
     * login flow.
     */
    public static final String WEBVIEW_ACTION_CHANGE_USER = "changeUser";
    /**
     * Message code for the load timeout. onPageStarted sends it with the URL as obj, and both page
     * events and detach/destroy remove it.
     */
    private static final int DISMISS_DIALOG = 1000;
    private static final int DISMISS_DIALOG_DELAY_TIME = 20000;
    public static final String DEFAULT = "default";
    public static final String EMPTY_CHAR = "";
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    public static final String METHOD_SET_FIELD = "setBrowserField";
    /**
     * Static, so every Browser instance shares one list. cookieUpdated on any instance notifies
     * all of them. It stays null until the first addCookieUpdatedListener call.
     */
    private static List<CookieUpdatedListener> cookieUpdatedListeners;
    /**
     * Matched by substring through containsUrlOfMap. A URL that matches gets the indeterminate
     * ProgressDialog at page start instead of the gradient overlay.
     */
    private static List<CompareModel> hkUsDomains = new ArrayList ();
    /**
     * A URL that matches is handed back to the WebView by shouldOverrideUrlLoading (returns
     * false), unless hxUrlIntent already handled it.
     */
    private static List<CompareModel> shouldNotOverrideUrls = new ArrayList ();
    public final static int REQ_CAMERA = 1002;
    public final static int REQ_CHOOSE = 1003;
    public final static int FILECHOOSER_RESULTCODE = 1001;

    /**
     * Zero-length array used only as the monitor in onTouchEvent.
     */
    private final byte[] touchLock = new byte[0];
    static {
        // The one-argument constructor makes TYPE_CONTAINS entries, so "x.hszq8.com/path" matches
        // the first entry.
        hkUsDomains.add(new CompareModel("hszq8.com"));
        hkUsDomains.add(new CompareModel("hstong.com"));
        hkUsDomains.add(new CompareModel("tigerfintech.com"));
        hkUsDomains.add(new CompareModel("saxobank.com"));
        hkUsDomains.add(new CompareModel("saxotrader.com"));
        hkUsDomains.add(new CompareModel("fdzq.com"));
        hkUsDomains.add(new CompareModel("itiger.com"));
        shouldNotOverrideUrls.add(new CompareModel("api.mch.weixin.qq.com"));
        shouldNotOverrideUrls.add(new CompareModel("wx.tenpay.com"));
        // Type 1 compares the lower-cased URL's ending, so both "a/b.PDF" and "a/b.pdf" match.
        shouldNotOverrideUrls.add(new CompareModel(1, ".pdf"));
    }

    /**
     * Values for webviewFontState, which starts at -1 and so equals neither until
     * setWebviewFontState is called.
     */
    public static final int WEBVIEW_FONT_SETTING_CLOSE = 0;
    public static final int WEBVIEW_FONT_SETTING_OPEN = 1;

    /**
     * Holds the last dialog built by createShowDialog. It is dismissed when the next page starts
     * and when the page goes to the background.
     */
    private Dialog quitDialog;
    /**
     * When set, every show and dismiss call for both overlays goes to this listener, and the
     * in-view dialogs are never created.
     */
    private PagerListener webViewLoadProgressListener;

    /**
     * Applied to the title bar and status bar on attach. If it is non-empty, the default colours
     * are restored on detach.
     */
    private String titleColor;

    /**
     * 自行记录的url跳转栈，用于计算回退步数
     */
    protected final Stack<URLJumpModel> urlJumpStack = new Stack<>();

    /**
     * 不是在WebView原track基础上返回
     */
    protected boolean useDefaultGoBack;
    /**
     * 触摸时是否需要获取焦点
     */
    private boolean focusNeeded = true;
    protected WebScrollListener scrollChangedListener;
    protected SoftInputObserver softInputListener;
    /**
     * Replaced by a new instance each time showProgressBar builds a dialog. dismissProgressDialog
     * stops and hides the current one.
     */
    private LinearGradientView progressView;
    /**
     * 加载失败时是否用外部浏览器打开
     */
    private boolean openWithExternalWebView;
    /**
     * 是否需要显示加载浮层
     */
    protected boolean needProgressBar = true;
    /**
     * 是否显示港股美股需要的dialog
     */
    protected boolean needHkUsDialog = true;
    /**
     * 字体设置
     */
    private boolean fontZoom = false;
    /**
     * 进度条消失是否要延迟，主要是页面加载短时间的Loading闪动
     */
    private final static long DIALOG_DELAY_TIME_SHORT = 600;

    /**
     * Together with dialogDismissTime, measures how long the gradient overlay has been visible, so
     * it can be kept up for at least DIALOG_DELAY_TIME_SHORT. Both reset to 0 once the dialog is
     * cancelled.
     */
    private long dialogShowTime = 0;
    private long dialogDismissTime = 0;
    /**
     * 进度条消失如果需要延迟消失标志
     */
    private boolean progressDismissPending = false;

    /**
     * 是否已注册到UiManager
     */
    private boolean uiManagerBound = false;

    /**
     * 是否可以使用手机返回键
     */
    private boolean goBackEnabled = true;

    /**
     * 网页注册的当前网页标题监听器
     */
    private onPageTitleLoadListener pageTitleLoadListener = null;

    /**
     * 浮铺层View
     */
    public Dialog myDialog = null;

    /**
     * 港股美股浮层
     */
    public ProgressDialog mHkUsDialog = null;

    /**
     * 当Activity执行destroy时使用
     */
    public boolean destroy = false;

    /**
     * Called at the end of each onPageStarted, after the title-bar and per-page back flags have
     * been handled.
     */
    private OnpageStartListener pageStartListener;
    /**
     * 缓存title 主要用来优化
     */
    private Map<String, String> urlTitleMapping;

    protected FailedToLoadUrlListener failedToLoadUrlListener;

    protected BrowserEventListener loadFinishedListener;
    private OnBrowserGoBackListener browserGoBackListener;
    private OnBrowserQuiteListener browserQuiteListener;
    /**
     * 当前加载的地址
     */
    protected String customerUrl;
    /**
     * 断网的Url
     */
    protected String disconnectUrl;
    /**
     * native侧控制网页标题栏显示逻辑
     */
    protected SynchCustomTitleViewListener customTitleViewListener;
    /**
     * native侧控制网页标题栏
     */
    protected OnSynchCustomUrlViewListener customUrlViewListener;
    protected OnReceiveWebPageTitleListener receiveWebPageTitleListener;
    /**
     * 拦截内嵌web页原页面逻辑
     */
    protected OnWebViewInterceptEventListener webViewInterceptEventListener;
    /**
     * Set from the "jumpurl" parameter of a changeUser event and loaded by cookieUpdated when
     * finish is true. Every page start clears it, so a navigation in between turns that into a
     * plain reload.
     */
    protected String jumpUrlAfterAuthor;
    protected HxURLIntent hxUrlIntent;
    /**
     * Created in initWebView and told about page start, finish, progress, show, hide and remove so
     * the script side stays in step.
     */
    protected WebViewJavaScriptBridgePlus jsBridge;

    private OverrideUrlLoading overrideUrlLoadingListener;
    private FirstOverrideUrlLoading firstOverrideUrlLoadingListener;
    /**
     * Kept so uiHandler's timeout can report a synthetic error through the same onReceivedError
     * path that real failures take.
     */
    public BrowserClient webViewClient;

    public boolean isNeedRefreshWebview = false;
    /** Data waiting for the page; LandBrowserLayout drops it on return (what fills it is not shown). */
    public Object pendingData;

    /**
     * True between onDetachedFromWindow and the next attach. setTitleBar reads it so that a
     * detached page does not overwrite the title bar.
     */
    private boolean detached = false;

    /**
     * 是否通过回退方式加载
     */
    private boolean goingBack = false;

    /**
     * 标题栏是否显示关闭按钮
     */
    private boolean showCloseOnTitleBar = false;

    private int webviewFontState = -1;

    /**
     * Filled only on Android 4.0.3. It then holds the proxy or, if reflection failed, a plain
     * Handler, so the install is not attempted again.
     */
    private Handler webCoreHandler = null;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the view. hxUrlIntent.urlLoading also receives this handler, so codes 23, 3 and 8
     * can arrive from there.
     */
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 23:
                        AlertDialogHelper.showAlert(getContext(), getContext().getResources().getString(R.string.error),
                                getContext().getResources().getString(R.string.order_auth_error));
                        break;
                    case 3:
                        AlertDialogHelper.showAlert(getContext(), getContext().getResources().getString(R.string.revise_notice),
                                getContext().getResources().getString(R.string.order_request_fail));
                        break;
                    // Code 8 is passed on to the current page through MessageDispatcher. It is
                    // dropped if no UiManager is available.
                    case 8:
                        UiManager manager = MiddlewareProxy.getUiManager();
                        if (manager != null) {
                            MessageDispatcher.getInstance().dispatch(msg, manager.getCurrentPage());
                        }
                        break;
                    // Fires only if neither a finish nor a new start removed it within 20 s.
                    // Example: at 20 s with progress 40, only the overlay is dismissed. With
                    // progress 8, the ProgressDialog is dismissed too and the load is reported as
                    // error -8 ("connect timeout") for the stored URL, which can load the error
                    // page.
                    case DISMISS_DIALOG: {
                        String url = msg.obj.toString();
                        if (getProgress() <= 50) {
                            dismissProgressBar();
                        }
                        if (getProgress() <= 10) {
                            dismissHkUsDialog();
                            webViewClient.onReceivedError(Browser.this, -8, "connect timeout", url);
                        }
                        break;
                    }
                    // Sent from onProgressChanged once progress passes the thresholds there.
                    case 1010:
                        // 页面加载进度达到阈值，关闭加载浮层
                        dismissProgressBar();
                        dismissHkUsDialog();
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        }
    };

    /**
     * A match rule for containsUrlOfMap: url is either a substring to find or a suffix compared
     * without case, depending on type.
     */
    static class CompareModel {
        private static final int TYPE_CONTAINS = 0;
        private static final int TYPE_ENDWITH_IGNORECASE = 1;
        String url;
        int type;//0:contains, 1:endwith and ignoring case
        CompareModel(int type,String url){
            this.type = type;
            this.url = url;
        }
        CompareModel(String url){
            this.url = url;
            this.type = TYPE_CONTAINS;
        }
    }

    /**
     * Called with true after goBackOrForward has moved the history, from both goBackSkipErrors and
     * goBackByCount.
     */
    public interface OnBrowserGoBackListener {

        void onBrowserGoBack(boolean finish);
    }

    /**
     * Called as the last step of onDetachedFromWindow, after destroy() if destroyOnDetach was set.
     */
    public interface OnBrowserQuiteListener {

        void onBrowserQuite();
    }

    /**
     * Receives true only when hxUrlIntent handled the URL, the URL contains "client.html?", and it
     * has no "fullscreen=" value other than 0.
     */
    public interface OverrideUrlLoading {
        /**
         * 是否要走weboverrideurl的逻辑
         *
         * @param intercept true：走
         */
        void overrideUrlLoading(boolean intercept);
    }

    /**
     * Checked before anything else in shouldOverrideUrlLoading. Returning true there skips the
     * cache check, customerUrl update and hxUrlIntent entirely.
     */
    public interface FirstOverrideUrlLoading {
        /**
         * 在shouldOverrideUrlLoading方法中被第一个调用
         *
         * @param url
         * @return true: 自行处理，不会调用到shouldOverrideUrlLoading的具体实现
         */
        boolean overrideUrlLoading(String url);
    }

    static boolean isHkUsUrl(String url) {
        return isInHkUsDomains(url);
    }

    /**
     * Each constructor finishes with initAttributes, so the listeners, history manager and
     * attribute flags exist before inflation calls initWebView.
     */
    public Browser(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public Browser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public Browser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public void setBackStackClearListener(onBackStackClearListener backStackClearListener) {
        this.backStackClearListener = backStackClearListener;
    }

    public void setPageTitleLoadListener(onPageTitleLoadListener pageTitleLoadListener) {
        this.pageTitleLoadListener = pageTitleLoadListener;
    }

    public void setSonicSession(SonicSession sonicSession) {
        this.sonicSession = sonicSession;
    }

    public void setIsNeedDialogWhenBack(boolean isNeedDialogWhenBack) {
        needDialogWhenBack = isNeedDialogWhenBack;
    }

    public void setGJZGDialogWhenBack(boolean gjzgDialogWhenBack) {
        this.gjzgDialogWhenBack = gjzgDialogWhenBack;
    }

    public boolean isGJZGDialogWhenBack() {
        return gjzgDialogWhenBack;
    }

    public boolean isNeedDialogWhenBack() {
        return needDialogWhenBack;
    }

    private String filterTitle(String title) {
        return TextUtils.isEmpty(title) || title.contains(HTTP) || title.contains(HTTPS) ? null : DEFAULT.equalsIgnoreCase(title) ? EMPTY_CHAR : title;
    }

    /**
     * Despite the name, this only sets the flag that makes onDetachedFromWindow call destroy().
     * destroy() itself resets it to false.
     */
    public void setDestroy(boolean destroyOnDetach) {
        this.destroyOnDetach = destroyOnDetach;
    }

    public PagerListener getOnWebViewLoadProgressListener() {
        return webViewLoadProgressListener;
    }

    public void setOnWebViewLoadProgressListener(PagerListener webViewLoadProgressListener) {
        this.webViewLoadProgressListener = webViewLoadProgressListener;
    }

    public void setFocusNeeded(boolean focusNeeded) {
        this.focusNeeded = focusNeeded;
    }

    public BrowserEventListener getLoadFinishedListener() {
        return loadFinishedListener;
    }

    public void setLoadFinishedListener(BrowserEventListener loadFinishedListener) {
        this.loadFinishedListener = loadFinishedListener;
    }

    public void setOnBrowserGoBackListener(OnBrowserGoBackListener browserGoBackListener) {
        this.browserGoBackListener = browserGoBackListener;
    }

    public void setOnBrowserQuiteListener(OnBrowserQuiteListener browserQuiteListener) {
        this.browserQuiteListener = browserQuiteListener;
    }

    public void setOnWebViewInterceptEventListener(
            OnWebViewInterceptEventListener onWebViewInterceptEventListener) {
        webViewInterceptEventListener = onWebViewInterceptEventListener;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public String getDisconnectUrl() {
        return disconnectUrl;
    }

    public void setDisconnectUrl(String disconnectUrl) {
        this.disconnectUrl = disconnectUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public boolean isFontZoom() {
        return fontZoom;
    }

    public void setFontZoom(boolean fontZoom) {
        this.fontZoom = fontZoom;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public boolean isDetachedFromWindow() {
        return detached;
    }

    /**
     * Styleable indexes: 3 is a string resource id for the initial customerUrl (default ""), 2 is
     * fontZoom and 1 is uiManagerBound. The TypedArray is recycled before the helper objects are
     * created.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.Browser);
        int stubUrlId = ta.getResourceId(3, -1);
        if (stubUrlId != -1) {
            customerUrl = ResourceManager.getInstance().getString(stubUrlId);
        } else {
            customerUrl = EMPTY_CHAR;
        }
        fontZoom = ta.getBoolean(2, false);
        this.uiManagerBound = ta.getBoolean(1, false);
        ta.recycle();
        hxUrlIntent = new HxURLIntent();
        urlTitleMapping = new HashMap<>();
        softInputListener = new SoftInputObserver();
        historyListManager = new HistoryListManager();
        // Installed once per instance, so long-press image saving is always available unless a
        // caller replaces the listener.
        setupLongClickListener();
    }

    private void setupLongClickListener() {
        Browser mBrowser = this;
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean result = false;
                final Dialog dialog;
                // 如果是图片类型或者带链接的图片类型
                final WebView.HitTestResult hitTestResult = mBrowser.getHitTestResult();
                if (hitTestResult != null && (hitTestResult.getType() == HitTestResult.IMAGE_TYPE
                        || hitTestResult.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    String title = getContext().getString(R.string.dialog_title_tishi);
                    String msg = getContext().getString(R.string.save_image_to_phone);
                    String cancel = getContext().getString(R.string.exit_dialog_cancel);
                    String ok = getContext().getString(R.string.exit_dialog_commit);
                    dialog = DialogFactory2.createConfirmDialog(getContext(),
                            title, msg, cancel, ok);
                    Button cancelBtn = dialog.findViewById(R.id.cancel_btn);
                    Button okBtn = dialog.findViewById(R.id.ok_btn);
                    okBtn.setOnClickListener(new OnClickListener() {

                        // Stops a second tap on OK from starting another save while one is
                        // running. It is reset on the UI thread after the result toast. When the
                        // hit has no URL it is never set, and the dialog just closes.
                        boolean isHandling = false;

                        @Override
                        public void onClick(View view) {
                            if (!isHandling) {
                                final String url = hitTestResult.getExtra();
                                if (!TextUtils.isEmpty(url)) {
                                    isHandling = true;
                                    //存储权限检查
                                    HexinUtils.requestExternalPermissionIfNeed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //在后台线程保存图片
                                            ThreadPool.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    saveImage(url);

                                                }
                                            });
                                        }
                                    });
                                }
                                // The dialog is dismissed right after the tap, while the save
                                // continues in the background.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }

                        /**
                         * 保存图片
                         * @param url 图片链接(可能为base64)
                         */
                        private void saveImage(String url) {
                            String fileName = "";
                            boolean isSaveSuccess;
                            if (StringUtils2.isBase64Image(url)) {
                                //支持base64的图片保存
                                fileName = NetworkUtils2.saveBase64Image(getContext(), url);
                                isSaveSuccess = !TextUtils.isEmpty(fileName);
                                Logger2.info("Browser", "Browser_saveImage(): is base64 type image and url = " + url);
                            } else {
                                //支持正常链接的图片保存
                                isSaveSuccess = NetworkUtils2.saveUrlImage(getContext(), url);
                                Logger2.info("Browser", "Browser_saveImage(): is url type image and url = " + url);
                            }

                            final String tips = isSaveSuccess ? getContext().getString(R.string.save_image_success) : getContext().getString(R.string.save_image_failed);
                            UiThreadHelper.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil2.makeText(getContext(), tips, 2000, 2).show();
                                    isHandling = false;
                                }
                            });

                        }
                    });
                    cancelBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                    // Returning true consumes the long press once the dialog is shown.
                    result = true;
                } else {
                    Logger2.info("Browser", "Browser_onLongClick(): is not a image link.");
                }
                return result;
            }
        });
    }

    public WebViewJavaScriptBridgePlus getWebViewJavaScriptBridge() {
        return jsBridge;
    }

    /**
     * The layer type is reset to none before initWebView, which may switch to software layers for
     * old Chrome versions in applyChromeLayer.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setLayerType(View.LAYER_TYPE_NONE, null);
        initWebView();
    }

    /**
     * Besides inflation, it can be called directly. Each call builds a new JS bridge and new
     * clients and registers the preference listener again when fontZoom is set.
     */
    public void initWebView() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        // Registration with UiManager depends on the attribute read in initAttributes.
        // handleWebEvent may register later and set the flag, and onRemove unregisters.
        if (uiManagerBound) {
            UiManager manager = MiddlewareProxy.getUiManager();
            if (manager != null) {
                manager.registerComponent(this);
            }
        }
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(false);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // Passwords are not saved, wide viewport and DOM storage are on, and pages without a
            // declared charset are read as UTF-8.
            settings.setSavePassword(false);
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            settings.setDefaultTextEncodingName("utf-8");
            // Android 5.0开始设置混合显示HTTP/HTTPS
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets HTTPS pages load some HTTP subresources (images, media) in compatibility
                // mode rather than blocking all of them.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The system user agent is read before the app suffix is added, so both the
            // "Chrome/63" check and applyChromeLayer see the plain WebView string.
            String userAgent = settings.getUserAgentString();
            if (!TextUtils.isEmpty(userAgent) && userAgent.contains("Chrome/63")) {
                chrome63Version = true;
            }
            applyChromeLayer(userAgent);
            settings.setUserAgentString(userAgent + " " + HexinUtils.getHexinUA(getContext()));

            // With fontZoom, the saved "news_font_size" level (default 1, which is 110%) is
            // applied and later changes arrive through onSharedPreferenceChanged. Without it, the
            // zoom is fixed at 110%.
            if (fontZoom) {
                getContext().getSharedPreferences("_sp_font_size", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
                final int textZoom = SharedPrefsHelper.getInt(getContext(), "_sp_font_size", "news_font_size", 1);
                applyFontSize(settings, textZoom);
            } else {
                settings.setTextZoom(110);
            }
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        HexinUtils.removeRiskyJsFromWebView(this);
        jsBridge = new WebViewJavaScriptBridgePlus(this);
        // Remote debugging of web contents is turned on only for debuggable builds on API 19 and
        // up.
        if (Build.VERSION.SDK_INT >= 19 && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
        // The SSL client is the default one. It is stored in webViewClient so that uiHandler's
        // timeout can call its onReceivedError.
        webViewClient = new SSLWebViewClient();
        setWebViewClient(webViewClient);
        setWebChromeClient(new BrowserChromeClient());
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setDownloadListener(this);
        setupWebCoreHandler();
    }

    /**
     * Finds the last space-separated token that starts with "Chrome" and reads its major version
     * from the characters before the first dot. For example, "Chrome/46.0" gives 46. Major
     * versions below 47 switch to software layers.
     */
    private void applyChromeLayer(String userAgent) {
        String chromeUserAgentStr = "Chrome";
        String chromeVersion = EMPTY_CHAR;
        String agnetArray[] = userAgent.split(" ");
        for (String str : agnetArray) {
            if (!TextUtils.isEmpty(str) && str.startsWith(chromeUserAgentStr)) {
                String versionArray[] = str.split("/");
                if (versionArray.length > 1) {
                    chromeVersion = versionArray[1];
                } else {
                    chromeVersion = EMPTY_CHAR;
                }
            }
        }
        int dotIndex = chromeVersion.indexOf('.');
        String majorVersion = dotIndex > 0 ? chromeVersion.substring(0, dotIndex) : chromeVersion;
        if (StringUtils2.isNumeric(majorVersion)) {
            int version = Integer.parseInt(majorVersion);
            if (version < 47) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } else {
            Logger2.info("Browser", "can not get webView version form UA");
        }
    }

    /**
     * Goes through applyFontSize, so an intercept listener, if set, receives the level instead of
     * the settings.
     */
    public void setFontSize(int textZoom) {
        WebSettings settings = getSettings();
        if (settings != null) {
            applyFontSize(settings, textZoom);
        }
    }

    public void setIsNeedOpenWithExternalWebView(boolean openWithExternalWebView) {
        this.openWithExternalWebView = openWithExternalWebView;
    }

    /**
     * The clear-cache decision is made before the URL is rewritten. onPageFinished acts on it
     * once, with localStorage.clear(). If formatHttpToHttps yields null, nothing is loaded.
     */
    public void loadCustomerUrl(String url) {
        mIsNeedClearCache = ClearCacheChecker.getInstance().needClearCache(url);
        Logger2.warn("Browser", "loadCustomerUrl url##" + url);
        url = HexinUtils.formatHttpToHttps(url);
        if (url != null && NetworkUtils2.isGphoneUrl(url)) {
            loadUrl(hxUrlIntent.generateGphoneUrl(url));
        } else if (url != null) {
            loadUrl(url);
        }
    }

    /**
     * Every call, including "javascript:" URLs, clears goingBack and offers the URL to
     * HistoryListManager. push rejects anything not starting with "http", so script calls change
     * goingBack but not the history.
     */
    @Override
    public void loadUrl(String url) {
        goingBack = false;
        pushUrlToHistory(url);
        super.loadUrl(url);
    }

    /**
     * A null or non-http base URL is rejected by HistoryListManager.push, so such loads are not
     * recorded there.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        goingBack = false;
        pushUrlToHistory(baseUrl);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Applies the same gphone rewrite as loadCustomerUrl but loads nothing. A null URL is returned
     * unchanged.
     */
    public String getLoadUrl(String url) {
        if (url != null && NetworkUtils2.isGphoneUrl(url)) {
            url = hxUrlIntent.generateGphoneUrl(url);
        }
        return url;
    }

    private void updateCustomTitle(String url) {
        if (getSynchCustomTitleViewListener() != null) {
            customTitleViewListener.updateCustomTitleView(url);
        }
    }

    private void updateCustomUrl(String url) {
        if (getCustomUrlViewListener() != null) {
            customUrlViewListener.updateCustomUrlView(url);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        try {
            super.onSizeChanged(w, h, ow, oh);
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
    }

    /**
     * An intercept listener takes precedence and the settings are left as they are. onPageStarted
     * drops the listener and re-applies the stored level, so the override lasts for one page.
     */
    protected void applyFontSize(WebSettings settings, int textZoom) {
        if (webViewInterceptEventListener != null) {
            webViewInterceptEventListener.onChangeFontSize(textZoom);
        } else {
            if (settings != null) {
                setTextZoomByLevel(settings, textZoom);
            }
        }
    }

    /**
     * 根据 textZoom 设置缩放比例；0-最小字号；1-正常字号；2-大字号；3-超大字号
     *
     * @param settings
     * @param textZoom
     */
    private void setTextZoomByLevel(WebSettings settings, int textZoom) {
        // Any level outside 0 to 3 falls back to 110%, the same as level 1.
        switch (textZoom) {
            case 0:
                settings.setTextZoom(100);
                break;
            case 1:
                settings.setTextZoom(110);
                break;
            case 2:
                settings.setTextZoom(130);
                break;
            case 3:
                settings.setTextZoom(140);
                break;
            default:
                settings.setTextZoom(110);
                break;
        }

    }

    /**
     * Each non-cancel touch asks for focus unless the view is destroyed or focusNeeded is off, so
     * inputs in the page can receive keys. The event always reaches the WebView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        synchronized (touchLock) {
            if (!destroy) {
                if (focusNeeded) {
                    boolean cancel = ev.getAction() == MotionEvent.ACTION_CANCEL;
                    if (!cancel) {
                        requestFocus();
                    }
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Set by loadCustomerUrl and shouldOverrideUrlLoading, and consumed and reset by the next
     * onPageFinished.
     */
    public boolean mIsNeedClearCache = false;

    /**
     * Overlays are closed first. A temporary user goes to login. Otherwise, if not destroyed, the
     * pending jump URL is loaded when finish is true and one is set, else the page reloads. In
     * both cases every shared cookie listener gets the new cookie.
     */
    @Override
    public void cookieUpdated(boolean finish, String cookie) {
        dismissProgressBar();
        dismissHkUsDialog();
        if (MiddlewareProxy.isUserInfoTemp()) {
            MiddlewareProxy.gotoLoginActivity();
        } else {
            if (destroy) {
                return;
            }
            if (finish && !TextUtils.isEmpty(jumpUrlAfterAuthor)) {
                loadCustomerUrl(jumpUrlAfterAuthor);
            } else {
                reload();
            }
            if (cookieUpdatedListeners != null) {
                for (CookieUpdatedListener listener : cookieUpdatedListeners) {
                    listener.notityUserInfoCookieUpdate(cookie);
                }
            }
        }
    }

    /**
     * Registered on both overlay dialogs, so cancelling either one (for example with the back key)
     * dismisses both.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        dismissProgressBar();
        dismissHkUsDialog();
    }

    public void setGoBackEnable(boolean enable) {
        goBackEnabled = enable;
    }

    /**
     * 关闭加载浮层，显示时间过短时延迟关闭
     */
    public void dismissProgressBar() {
        if (webViewLoadProgressListener != null) {
            webViewLoadProgressListener.notifyDismissProgressBar();
        } else {
            if (myDialog != null) {
                if (myDialog.isShowing() && !progressDismissPending) {
                    progressDismissPending = true;
                    dialogDismissTime = System.currentTimeMillis();
                    long dt = dialogDismissTime - dialogShowTime;
                    if (dt < DIALOG_DELAY_TIME_SHORT) {

                        postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Logger2.info("AM_WEBVIEW", "Browser_dismissProgressBar()_timeMillDiff less than DIALOG_DELAY_TIME_SHORT");
                                dismissProgressDialog();
                            }
                        }, DIALOG_DELAY_TIME_SHORT - dt);
                    } else {
                        Logger2.info("AM_WEBVIEW", "Browser_dismissProgressBar()_timeMillDiff more than DIALOG_DELAY_TIME_SHORT");
                        dismissProgressDialog();
                    }

                }
            }
        }
    }

    /**
     * Clears the pending flag even when no dialog is showing. The show and dismiss times reset
     * only when a showing dialog is cancelled, ready for the next measurement.
     */
    private void dismissProgressDialog() {
        progressDismissPending = false;
        if (myDialog != null) {
            if (myDialog.isShowing()) {
                myDialog.cancel();
                myDialog = null;
                dialogDismissTime = 0;
                dialogShowTime = 0;
            }
        }
        if (progressView != null) {
            progressView.stopAnimation();
            progressView.setVisibility(GONE);
        }
    }

    /**
     * 港股美股dialog消失
     */
    public void dismissHkUsDialog() {
        if (webViewLoadProgressListener != null) {
            webViewLoadProgressListener.notifyDismissProgressBar();
        } else {
            if (mHkUsDialog != null) {
                if (mHkUsDialog.isShowing()) {
                    mHkUsDialog.cancel();
                }
            }
        }
    }

    /**
     * 显示浮层动画
     */
    public void showProgressBar() {
        if (webViewLoadProgressListener != null) {
            webViewLoadProgressListener.notifyShowProgressBar();
            Logger2.debug("AM_WEBVIEW", getClass().getSimpleName() + "_showProgressBar()mOnWebViewLoadProgressListener is not null . The WebView is not full screen");
        } else {
            if (myDialog == null || !myDialog.isShowing()) {
                ViewParent parent = getParent();
                if (!(parent instanceof ViewGroup)) {
                    return;
                }
                progressView = new LinearGradientView(getContext());
                myDialog = DialogFactory.createProgressDialog(getContext(), progressView,
                        (ViewGroup) parent);
                if (myDialog != null) {
                    dialogShowTime = System.currentTimeMillis();
                    myDialog.setOnCancelListener(this);
                    UiThreadHelper.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            dismissProgressBar();
                        }
                    }, 800L);
                }
            }
        }
    }

    /**
     * 显示港股美股Dialog
     */
    public void showHkUsDialog() {
        if (webViewLoadProgressListener != null) {
            webViewLoadProgressListener.notifyShowProgressBar();
        } else {
            if (mHkUsDialog == null || !mHkUsDialog.isShowing()) {
                String msg = getContext().getResources()
                        .getString(R.string.waiting_dialog_notice);
                mHkUsDialog = ProgressDialog.show(getContext(), null, msg, true,
                        true);
                mHkUsDialog.setOnCancelListener(this);
            }
        }
    }

    /**
     * Matches by substring, so order matters: "close_window_refresh_passport" also contains
     * "close_window" and must be tested first. For changeUser, a non-empty jump URL also registers
     * the view with UiManager once. Returns true for each recognised event and false otherwise.
     */
    protected boolean handleWebEvent(String event, String[] params, Object context) {
        if (event.indexOf("close_window_refresh_passport") >= 0) {
            dismissAllDialogs();
            MiddlewareProxy.refreshPassport();
            return true;
        } else if (event.indexOf("close_window") >= 0) {
            dismissAllDialogs();
            return true;
        } else if (event.indexOf("docookie") >= 0) {
            handleDoCookie();
            return true;
        } else if (event.indexOf(WEBVIEW_ACTION_CHANGE_USER) >= 0) {
            if (params != null) {
                jumpUrlAfterAuthor = getUrlParam("jumpurl", params);
                Logger2.debug("Browser",
                        "Browser.handleWebEvent() mJumpToUrlAfterAuthor = "
                                + (jumpUrlAfterAuthor == null ? "null"
                                : jumpUrlAfterAuthor));
                if (!uiManagerBound && !TextUtils.isEmpty(jumpUrlAfterAuthor)) {
                    UiManager manager = MiddlewareProxy.getUiManager();
                    if (manager != null) {
                        manager.registerComponent(this);
                        uiManagerBound = true;
                    }
                }
            }
            MiddlewareProxy.gotoLoginActivity();
            return true;
        }
        return false;
    }

    private String getUrlParam(String key, String[] params) {
        if (!TextUtils.isEmpty(key) && params != null && params.length != 0) {
            for (String s : params) {
                if (s.startsWith(key)) {
                    String[] ss = s.split("=");
                    if (ss != null && ss.length == 2) {
                        return ss[1];
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    private void handleDoCookie() {
        RefreshManager.getInstance().syncCookie();
    }

    /**
     * Before KitKat the script goes through loadUrl, which also resets goingBack. From KitKat on
     * it runs through evaluateJavascript.
     */
    protected void showDownloadButton() {
        String js = "javascript:showDownload(true)";
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            loadUrl(js);
        } else {
            evaluateJavascript(js, null);
        }
    }

    /**
     * 关闭webview加载的时候所有的dialog
     */
    protected void dismissAllDialogs() {
        dismissProgressBar();
        dismissHkUsDialog();
    }

    /**
     * Returns null when the superclass throws, which is why every caller in this class checks the
     * settings for null.
     */
    @Override
    public WebSettings getSettings() {
        try {
            return super.getSettings();
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
        return null;
    }


    /**
     * On regaining focus, the title cached for the current URL is put back on the shared title
     * bar, since another page may have changed it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            super.onWindowFocusChanged(hasFocus);
            if (hasFocus && urlTitleMapping.containsKey(customerUrl)) {
                UiManager manager = MiddlewareProxy.getUiManager();
                if (manager != null) {
                    TitleBar titleBar = manager.getTitleBar();
                    if (titleBar != null) {
                        titleBar.setTitle(urlTitleMapping.get(customerUrl));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
    }

    /**
     * Only the "news_font_size" key matters. The new level goes through applyFontSize, so an
     * intercept listener can still take it.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("news_font_size")) {
            try {
                applyFontSize(this.getSettings(), sharedPreferences.getInt("news_font_size", 1));
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }

        }
    }

    public String getPageTitle() {
        return getTitle();
    }

    /**
     * 计算在webView的回退步个数，找不到对应的历史记录时返回0
     *
     * @param backSteps
     * @return
     */
    protected int calcBackSteps(int backSteps) {
        int newBackSteps = 0;
        // A stack of one entry has no previous page, so at least two entries are needed.
        int stackSize = urlJumpStack == null ? 0 : urlJumpStack.size();
        if (stackSize > 1) {//栈当前是否有内容？
            URLJumpModel um = null;
            synchronized (urlJumpStack) {
                um = getJumpModelAtStep(backSteps);
            }
            if (um != null && um.url != null && !"".equals(um.url)) {
                if (sonicSession != null) {
                    int index = historyListManager.getCurrentIndex();
                    while (index >= 0) {
                        URLJumpModel model = historyListManager.getIndexUrl(index);
                        if (model != null && TextUtils.equals(model.url, um.url)) {
                            return newBackSteps;
                        }
                        index--;
                        newBackSteps--;
                    }
                    return 0;
                }
                // copyBackForwardList is a snapshot, so the loop reads a fixed list even if
                // navigation happens meanwhile.
                WebBackForwardList backForwardList = copyBackForwardList();
                int index = backForwardList.getCurrentIndex();
                while (index >= 0) {
                    final WebHistoryItem item = backForwardList.getItemAtIndex(index);
                    if (TextUtils.equals(item.getUrl(), um.url)) {
                        return newBackSteps;
                    }
                    index--;
                    newBackSteps--;
                }
            }
        }
        return 0;
    }

    /**
     * 获取回退指定步数后对应的url模型
     */
    protected URLJumpModel getJumpModelAtStep(int step) {
        if (step == 1) {
            return getPreURLModel();
        } else {
            int nextStep = step - 1;
            URLJumpModel um = getPreURLModel();
            if (um == null) {
                return null;
            } else {
                urlJumpStack.push(um);
                return getJumpModelAtStep(nextStep);
            }
        }
    }

    /**
     * 获取urlJumpStack对应的的上级url
     *
     * @return
     */
    private URLJumpModel getPreURLModel() {
        if (urlJumpStack == null || urlJumpStack.size() <= 1) {
            return null;
        }
        URLJumpModel current = urlJumpStack.pop();
        URLJumpModel back = urlJumpStack.lastElement();

        URLJumpModel result = null;
        if (!TextUtils.equals(current.url, back.url)) {
            int size = urlJumpStack.size();
            if (size == 1) {
                result = urlJumpStack.pop();
            } else {
                int nextIndex = size - 2;
                if (nextIndex < 0) {
                    return null;
                }
                URLJumpModel next = urlJumpStack.elementAt(nextIndex);
                if (TextUtils.equals(next.url, back.url)) {
                    result = selectPreviousModel(current, next, true);
                } else {
                    result = selectPreviousModel(current, back, false);
                }
            }
        } else {
            result = getPreURLModel();
        }
        return result;
    }

    /**
     * Entries less than 500 ms apart count as a redirect chain and are skipped. Example: current C
     * at 900 ms and back B at 600 ms gives a gap of 300, so the search goes one further. At 1200
     * ms the gap is 600 and B is popped and returned.
     */
    private URLJumpModel selectPreviousModel(URLJumpModel current, URLJumpModel back, boolean pop) {
        if (current == null || back == null || urlJumpStack == null || urlJumpStack.size() <= 1) {
            return null;
        }
        URLJumpModel result = null;
        if (pop) {
            urlJumpStack.pop();
        }
        if ((current.timestamp - back.timestamp) > 500) {
            result = urlJumpStack.pop();
        } else {
            result = getPreURLModel();
        }
        return result;
    }

    /**
     * 处理用户点击手机上的BACK键
     */
    @Override
    public void onBackAction() {
        if (softInputListener != null && softInputListener.isRegistered() && softInputListener.isSoftInputShowing()) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (gjzgDialogWhenBack) {
            sendToWebBackType("1");
        } else if (needDialogWhenBack) {
            createShowDialog(false, this);
        } else {
            goBack();
        }
    }

    /**
     * 重写goBack方法，保留webview堆栈数据
     */
    @Override
    public void goBack() {
        int steps = 1;
        goBack(steps);
    }

    public void goBack(int steps) {
        goingBack = true;
        goBackSteps(steps);
    }

    /**
     * calcBackSteps runs whenever the WebView can go back, even when useDefaultGoBack takes the
     * other path, so urlJumpStack is trimmed either way. useDefaultGoBack is reset on every page
     * start.
     */
    public void goBackSteps(int steps) {
        if (canGoBack()) { //webView可以back的情况
            int backSteps = calcBackSteps(steps);
            if (useDefaultGoBack && steps > 0) {
                goBackSkipErrors(steps);
            } else {
                goBackByCount(backSteps);
            }
        } else {
            onBackStackEmpty();
        }
    }

    /**
     * 去除重复请求 or 请求失败的url
     */
    private void goBackSkipErrors(int steps) {
        steps = adjustBackSteps(-steps);
        if (canGoBackSteps(steps, true)) {
            goBackOrForward(steps);
            if (browserGoBackListener != null) {
                browserGoBackListener.onBrowserGoBack(true);
            }
        } else {
            onBackStackEmpty();
        }
    }

    /**
     * Zero means calcBackSteps found nothing, so the page is left. A non-zero offset beyond the
     * current index does nothing at all.
     */
    private void goBackByCount(int steps) {
        if (steps == 0) {
            onBackStackEmpty();
        } else if (canGoBackSteps(steps, false)) {
            goBackOrForward(steps);
            if (browserGoBackListener != null) {
                browserGoBackListener.onBrowserGoBack(true);
            }
        }
    }

    /**
     * A move of |steps| is allowed only up to the current index. Example: index 2 allows -2 but
     * not -3. The Sonic history is used unless forceWebView is set.
     */
    private boolean canGoBackSteps(int steps, boolean forceWebView) {
        int index = sonicSession == null || forceWebView ? copyBackForwardList().getCurrentIndex() : historyListManager.getCurrentIndex();
        return Math.abs(steps) <= index;
    }


    /**
     * Only negative offsets are adjusted. Example: list [A, errorPage, B] with B current and steps
     * -1: index 1 is an error page, so steps become -2. Index 0 is A, which differs from B, so the
     * result is -2 and the move lands on A.
     */
    private int adjustBackSteps(int steps) {
        if (steps < 0) {
            WebBackForwardList webBackForwardList = copyBackForwardList();
            if (webBackForwardList != null) {
                int current = webBackForwardList.getCurrentIndex() + steps;
                WebHistoryItem webHistoryItem = webBackForwardList.getCurrentItem();
                while (0 <= current) {
                    WebHistoryItem temp = webBackForwardList.getItemAtIndex(current);
                    if (isSameOrErrorItem(webHistoryItem, temp)) {
                        current--;
                        steps--;
                    } else {
                        break;
                    }
                }
            }
        }
        return steps;
    }

    /**
     * An item counts as skippable when its URL or original URL is one of the error pages, or when
     * its URL equals the current item's URL, for example a reload of the same page.
     */
    private boolean isSameOrErrorItem(WebHistoryItem currentItem, WebHistoryItem checkItem) {
        if (checkItem != null) {
            String url = checkItem.getUrl();
            String originUrl = checkItem.getOriginalUrl();
            if (isErrorUrl(url) || isErrorUrl(originUrl)) {
                return true;
            }
            if (currentItem != null) {
                return TextUtils.equals(currentItem.getUrl(), url);
            }
        }
        return false;
    }

    /**
     * The custom history index moves with every WebView move, Sonic or not, so the two stay in
     * step.
     */
    @Override
    public void goBackOrForward(int steps) {
        historyListManager.goBackOrForward(steps);
        super.goBackOrForward(steps);
    }

    /**
     * Without a listener the app's generic back action is run through MiddlewareProxy.
     */
    private void onBackStackEmpty() {
        if (backStackClearListener == null) {
            MiddlewareProxy.executorAction(new BackAction(1));
        } else {
            backStackClearListener.onBackStackClear();
        }
    }

    /**
     * 修改标题栏和状态栏颜色
     *
     * @param titleColor
     */
    public void changeTitleColor(final String titleColor) {
        if (!TextUtils.isEmpty(titleColor)) {
            try {
                UiManager manager = MiddlewareProxy.getUiManager();
                if (manager != null) {
                    TitleBar titleBar = manager.getTitleBar();
                    if (titleBar != null) {
                        int color = Color.parseColor(titleColor);
                        MiddlewareProxy.changeStatusBackgroundColor(MiddlewareProxy.getHexin(), color);
                        titleBar.setBackgroundColor(color);
                    }
                }
            } catch (IllegalArgumentException e) {
                Logger2.printStackTrace(e);
            }
        }
    }

    /**
     * 恢复成原来的颜色
     */
    public void recoverTitleColor() {
        UiManager manager = MiddlewareProxy.getUiManager();
        if (manager != null) {
            TitleBar titleBar = manager.getTitleBar();
            if (titleBar != null) {
                MiddlewareProxy.changeStatusBackgroud(MiddlewareProxy.getHexin(), HexinUtils.isUserVIP());
                titleBar.setBackgroundColor(MiddlewareProxy.getTitleBgColor(HexinUtils.isUserVIP(), false));
            }
        }
    }

    /**
     * The context must be an Activity, because it is cast before registering.
     */
    public void registerListenerForSoftInput(int pageType) {
        if (softInputListener != null) {
            softInputListener.register((Activity) getContext(), pageType);
        }
    }

    /** The same, with the height of the given root view (the activity's content) as the full height. */
    public void registerListenerForSoftInput(View rootView) {
        int height = rootView != null ? rootView.getHeight() : 0;
        if (height <= 0) {
            height = getResources().getDisplayMetrics().heightPixels;
        }
        registerListenerForSoftInput(height);
    }

    public void removeSoftInputListener() {
        if (softInputListener != null) {
            softInputListener.unregister();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.debug("Browser", "onAttachedToWindow");
        detached = false;
        changeTitleColor(titleColor);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.debug("Browser", "onDetachedFromWindow");
        detached = true;
        dismissProgressBar();
        dismissHkUsDialog();
        if (!TextUtils.isEmpty(titleColor)) {
            recoverTitleColor();
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setFileChooserHandler((FileChooserHandler) null);
        }
        removeAllViews();
        uiHandler.removeMessages(DISMISS_DIALOG);
        requestListener = null;
        if (destroyOnDetach) {
            destroy();
        }
        if (browserQuiteListener != null) {
            browserQuiteListener.onBrowserQuite();
        }

    }

    /**
     * The detach flag is cleared first, so a later detach does not destroy twice. The destroy flag
     * makes touch, scroll and cookie callbacks do nothing afterwards. The bridge is told the page
     * is removed before the WebView is torn down.
     */
    @Override
    public void destroy() {
        setDestroy(false);
        destroy = true;
        uiHandler.removeMessages(DISMISS_DIALOG);
        if (jsBridge != null) {
            jsBridge.onWebViewPageRemove();
        }
        super.destroy();
        requestListener = null;
        urlTitleMapping.clear();
    }

    /**
     * After destroy neither the scroll listener nor the superclass sees scroll changes.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (!destroy) {
            if (scrollChangedListener != null) {
                scrollChangedListener.onScroll(l, t, oldl, oldt);
            }
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Called from the exit dialog's cancel path. A close request leaves the page after 500 ms. A
     * back request goes one step back through goBackSteps without setting goingBack.
     */
    @Override
    public void onDialogCancel(boolean finish) {//ComponentContainer2接口实现
        if (finish) {
            goBackDelayed();
        } else {
            goBackSteps(1);
        }
    }

    public void hideSoftKeyboard() {
        if (softInputListener != null && softInputListener.isRegistered() && softInputListener.isSoftInputShowing()) {
            NetworkUtils2.hideSoftInput(MiddlewareProxy.getCurrentActivity());
        }
    }

    public boolean isChrome63Version() {
        return chrome63Version;
    }

    /**
     * 是否是63版本的webview
     */
    private boolean chrome63Version;
    private HistoryListManager historyListManager;

    /**
     * When AccountManager5 intercepts, every key is swallowed. While the exit dialog is requested,
     * any key (not only back) shows it and is consumed. Back goes through goBack only when enabled
     * and possible. An exception from the superclass is logged and the key counts as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (AccountManager5.INSTANCE.shouldInterceptKeyEvent()) {
            return true;
        }
        if (needDialogWhenBack) {
            createShowDialog(false, this);
            return true;
        }
        boolean handle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && goBackEnabled && this.canGoBack()) {
            StatisticsUtil.recordBackAction(2);
            this.goBack();
            handle = true;
        } else {
            try {
                handle = super.onKeyDown(keyCode, event);
            } catch (Exception e) {
                Logger2.printStackTrace(e);
                handle = true;
            }
        }
        return handle;
    }

    /**
     * If the superclass throws, the key-up still counts as handled.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        try {
            result = super.onKeyUp(keyCode, event);
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
        return result;
    }

    /**
     * The page is told "exitbuy" before the dialog appears. The view's cancel listener reports
     * "exitbuyRefuse", clears needDialogWhenBack so the next back is not asked again, and hands
     * isClose to the container. The confirm listener reports "exitbuyClose" and just closes,
     * leaving the flag set.
     */
    public void createShowDialog(final boolean isClose, final ComponentContainer2 container) {
        final CommonDialog dialog = new CommonDialog(getContext(), R.style.JiaoYiDialog);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        QuiteView view = (QuiteView) inflater.inflate(R.layout.layout_payquit_dialog, null);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView contentView = view.findViewById(com.evtanix.busannocore.R.id.content);
        TextView okBtn = view.findViewById(R.id.ok_btn);
        contentView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        contentView.setText(getContext().getString(R.string.pay_quit_content));
        cancelBtn.setText(getContext().getString(R.string.pay_quit_yes));
        okBtn.setText(getContext().getString(R.string.pay_quit_no));
        cancelBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        okBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        view.setCancelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NotifyWebHandleEvent.notifyWebHandle("exitbuyRefuse", null, false);
                needDialogWhenBack = false;
                if (container != null) {
                    container.onDialogCancel(isClose);
                }
            }
        });
        view.setConfirmListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifyWebHandleEvent.notifyWebHandle("exitbuyClose", null, false);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        NotifyWebHandleEvent.notifyWebHandle("exitbuy", null, false);
        dialog.show();
        quitDialog = dialog;
    }

    /**
     * Adds to the shared static list without a duplicate check, so adding the same listener twice
     * notifies it twice.
     */
    public void addCookieUpdatedListener(CookieUpdatedListener listener) {
        if (listener != null) {
            if (cookieUpdatedListeners == null) {
                cookieUpdatedListeners = new ArrayList();
            }
            cookieUpdatedListeners.add(listener);
        }
    }

    public void removeCookieUpdatedListener(CookieUpdatedListener listener) {
        if (listener != null && cookieUpdatedListeners != null) {
            cookieUpdatedListeners.remove(listener);
        }
    }

    public void setOverrideUrlLoading(OverrideUrlLoading overrideUrlLoadingListener) {
        this.overrideUrlLoadingListener = overrideUrlLoadingListener;
    }

    public void setFirstOverrideUrlLoading(FirstOverrideUrlLoading FirstOverrideUrlLoading) {
        this.firstOverrideUrlLoadingListener = FirstOverrideUrlLoading;
    }


    /**
     * 计算访问webView栈的url信息
     *
     * @param state
     * @param url
     */
    public void countUrl(int state, String url) {
        if (url == null || "".equals(url)) {
            return;
        }
        if (isZhifuUrl(url)) {
            return;
        }
        if (HexinUtils.isErrorPage(url)) {
            return;
        }
        synchronized (urlJumpStack) {
            long currentTimeMillis = System.currentTimeMillis();
            URLJumpModel curURLJumpModel = new URLJumpModel(state, url, currentTimeMillis);
            int count = urlJumpStack.size();
            if (state == URLJumpModel.STATE_FINISH) {// 当加载结束，如果栈为空，或者栈顶的url跟现在传进来的不一致，则直接结束
                if (count > 0) {
                    URLJumpModel beforeCurrentURLJumpModel = urlJumpStack.elementAt(count - 1);

                    if (!TextUtils.equals(curURLJumpModel.url, beforeCurrentURLJumpModel.url)) {
                        return;
                    }
                } else {
                    return;
                }
            }
            if (state == URLJumpModel.STATE_START) {
                if (count > 0) {// 当加载开始，如果栈顶的模式也是STATE_START，且与现在的时间戳时间差小于500ms，则删除栈顶元素，添加现在的元素到栈顶
                    URLJumpModel beforeCurrentURLJumpModel = urlJumpStack.elementAt(count - 1);
                    if (beforeCurrentURLJumpModel.state == URLJumpModel.STATE_START
                            && (currentTimeMillis - beforeCurrentURLJumpModel.timestamp) < 500 // 500ms
                    ) {
                        urlJumpStack.pop();
                    }
                }
            }
            urlJumpStack.push(curURLJumpModel);
        }
    }

    /**
     * 处理重定向页面  防止连续执行回退跳到上一级的跳转页
     */
    public void popRedirectUrl() {
        synchronized (urlJumpStack) {
            int count = urlJumpStack.size();
            if (count > 0) {
                URLJumpModel peekUrl = urlJumpStack.elementAt(count - 1);
                long currentTimeMillis = System.currentTimeMillis();
                if (peekUrl != null && peekUrl.state == URLJumpModel.STATE_START
                        && (currentTimeMillis - peekUrl.timestamp) < 500) { // 500ms
                    urlJumpStack.pop();
                }
            }
        }
    }

    /**
     * STATE_LOAD is used only by pushUrlToHistory. START and FINISH come from the page callbacks
     * through countUrl.
     */
    public class URLJumpModel {
        public int state;
        public String url;
        public long timestamp;
        public static final int STATE_START = 0;
        public static final int STATE_FINISH = 1;
        public static final int STATE_LOAD = 2;

        public URLJumpModel(int state, String url, long timestamp) {
            this.state = state;
            this.url = url;
            this.timestamp = timestamp;
        }
    }

    /**
     * 自定义的回退列表，sonic加载时不使用WebView原来的回退列表
     */
    class HistoryListManager {

        private List<URLJumpModel> mHistoryList = new ArrayList<URLJumpModel>();
        private int mCurrentIndex = -1;

        private HistoryListManager() {
        }

        /**
         * Rejects a negative position, a null model, and any URL that does not start with "http".
         * Example: [A, B, C] at index 1, push D: C is removed and D appended at index 2. A push
         * within 500 ms of the last entry replaces it and leaves the index unchanged.
         */
        private boolean push(URLJumpModel model, int insertPosition) {
            if (insertPosition < 0 || model == null || TextUtils.isEmpty(model.url) || !model.url.startsWith("http")) {
                return false;
            }
            if (!isTop()) {
                remove(insertPosition);
            }
            if (mHistoryList.size() > 0 && (
                    model.timestamp - mHistoryList.get(mHistoryList.size() - 1).timestamp) < 500) {
                mHistoryList.remove(mHistoryList.size() - 1);
                mHistoryList.add(model);
                return true;
            } else {
                mHistoryList.add(model);
                mCurrentIndex++;
            }
            return true;
        }

        public boolean push(URLJumpModel model) {
            return push(model, mCurrentIndex + 1);
        }

        /**
         * Removes every entry from the position to the end. The index moves to just before the
         * position if it pointed into the removed part. Example: remove(2) on five entries at
         * index 3 leaves two entries and index 1.
         */
        private boolean remove(int removePosition) {
            boolean success = false;
            if (removePosition >= 0) {
                List<URLJumpModel> tempList = new ArrayList<URLJumpModel>();
                for (int i = removePosition; i < mHistoryList.size(); i++) {
                    tempList.add(mHistoryList.get(i));
                    success = true;
                }
                mHistoryList.removeAll(tempList);
                if (removePosition <= mCurrentIndex) {
                    mCurrentIndex = removePosition - 1;
                }
            }
            return success;
        }

        private boolean isTop() {
            return mCurrentIndex == mHistoryList.size() - 1;
        }

        public int getCurrentIndex() {
            return mCurrentIndex;
        }

        /**
         * The index is not clamped here. canGoBackSteps does the bounds check, and getIndexUrl
         * returns null outside the list.
         */
        public void goBackOrForward(int step) {
            mCurrentIndex += step;
        }

        public URLJumpModel getCurrentUrl() {
            return getIndexUrl(mCurrentIndex);
        }

        public URLJumpModel getIndexUrl(int index) {
            if (index >= 0 && index < mHistoryList.size()) {
                return mHistoryList.get(index);
            }
            return null;
        }

        public int getSize() {
            return mHistoryList.size();
        }
    }

    interface SynchCustomTitleViewListener {
        void updateCustomTitleView(String title);
    }

    interface OnSynchCustomUrlViewListener {
        void updateCustomUrlView(String title);
    }

    public interface OnReceiveWebPageTitleListener {

        void onReceiveWebPageTitle(String url, String title);
    }

    /**
     * 发送支付成功的通知
     */
    @Override
    public void notifyPaySuccess() {
        MessageDispatcher.getInstance().notifyPaySuccess(this);
    }

    /**
     * Android 4.0.3上用代理Handler替换WebCore线程的Handler，捕获其处理消息时的异常
     */
    private void setupWebCoreHandler() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            installWebCoreProxy();
        }
    }

    /**
     * Uses reflection to read the static handler of WebViewCore and wrap it in a proxy on the same
     * looper. The proxy gets the original's messenger, so messages sent through it still arrive,
     * and then replaces the static field. Any Throwable is logged and a plain Handler is stored,
     * so this is not tried again.
     */
    private void installWebCoreProxy() {
        if (webCoreHandler == null) {
            try {
                Field f = Class.forName("android.webkit.WebViewCore").getDeclaredField("sWebCoreHandler");
                f.setAccessible(true);
                Object coreHandler = f.get(null);

                Method getIMessengerMethod = Handler.class.getDeclaredMethod("getIMessenger", (Class[]) null);
                getIMessengerMethod.setAccessible(true);
                Object messenger = getIMessengerMethod.invoke(coreHandler, (Object[]) null);

                this.webCoreHandler = new WebCoreProxyHandler((Handler) coreHandler);
                if (messenger != null) {
                    Field messengerField = Handler.class.getDeclaredField("mMessenger");
                    messengerField.setAccessible(true);
                    messengerField.set(this.webCoreHandler, messenger);
                }
                f.set(null, this.webCoreHandler);
            } catch (Throwable e) {
                Logger2.warn("Browser", "exception: " + e);
            }
            if (webCoreHandler == null) {
                webCoreHandler = new Handler();
            }
        }
    }

    /**
     * 处理WebCore线程的消息
     */
    class WebCoreProxyHandler extends Handler {

        final Handler handler;

        WebCoreProxyHandler(Handler handler) {
            super(handler.getLooper());
            this.handler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (Throwable e) {
                Logger2.warn("WebCoreProxyHandler", "exception: " + e);
            }
        }
    }

    /**
     * Setting the user agent to null restores the WebView default, so the app suffix is added once
     * rather than appended again. The reload then sends the new string.
     */
    @Override
    public void notifyThemeChanged() {
        WebSettings settings = this.getSettings();
        if (settings != null) {
            settings.setUserAgentString(null);
            settings.setUserAgentString(settings.getUserAgentString() + " " + HexinUtils.getHexinUA(getContext()));
            reload();
        }
    }

    /**
     * 网页title的监听
     */
    public interface onPageTitleLoadListener {
        void onTitleLoad(String title);
    }

    public interface onBackStackClearListener {
        void onBackStackClear();
    }

    public interface RefreshTitleBarListener {
        void refreshTitleBar();
    }

    interface FailedToLoadUrlListener {
        /**
         * 当点击的url是loading广告连接时，加载失败直接finish改界面
         */
        void setFinishLoadADURL(boolean isFinishLoadADURL);
    }

    /**
     * WebChromeClient是辅助WebView处理Java层的对象，例如向当前网页显示JavaScript警告框、处理文件选择。
     */
    class BrowserChromeClient extends WebChromeClient {
        /**
         * The dialog cannot be dismissed from outside, so the script waits until OK confirms the
         * result. Returning true stops the WebView from showing its own alert.
         */
        @Override
        public boolean onJsAlert(WebView do_webview, String do_status, String alertTitleMsg,
                                 final JsResult do_jsalert_result) {
            Dialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.revise_notice).setMessage(alertTitleMsg)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            do_jsalert_result.confirm();
                            dialogInterface.dismiss();
                        }
                    }).create();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    do_jsalert_result.cancel();
                    dialogInterface.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }


        /**
         * needProgressBar and needHkUsDialog go false once onPageStarted has shown an overlay.
         * From then on, progress of 50 or more, or above 10, queues message 1010 to close the
         * overlays and notifies the bridge. Example: progress 60 with both flags false queues two
         * 1010 messages.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (!needProgressBar) {
                if (newProgress >= 50) {
                    uiHandler.sendEmptyMessage(1010);
                    if (jsBridge != null) {
                        jsBridge.onWebViewPageProgressChanged(view, newProgress);
                    }
                }
            }
            if (!needHkUsDialog) {
                if (newProgress > 10) {
                    uiHandler.sendEmptyMessage(1010);
                    if (jsBridge != null) {
                        jsBridge.onWebViewPageProgressChanged(view, newProgress);
                    }
                }
            }
        }

        /**
         * Runs only with a title listener set. The listener gets the filtered title, and then the
         * title bar's current title is cached under customerUrl for setTitleBar and
         * onWindowFocusChanged.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (receiveWebPageTitleListener != null) {
                receiveWebPageTitleListener.onReceiveWebPageTitle(view.getUrl(),
                        filterTitle(title));
                UiManager manager = MiddlewareProxy.getUiManager();
                if (manager != null) {
                    if (manager.getTitleBar() != null) {
                        urlTitleMapping.put(customerUrl, manager.getTitleBar().getTitle());
                    }
                }
            }
        }

        /**
         * 处理网页input框的文件选择
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            FileChooserHandler filePalnHolder = new FileChooserHandler();
            RuntimeDataManager mRuntimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (mRuntimeDataManager != null) {
                mRuntimeDataManager.setFileChooserHandler(filePalnHolder);
            }
            filePalnHolder.openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        /**
         * Returning true means the app's handler will answer filePathCallback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            FileChooserHandler filePathHolder = new FileChooserHandler();
            RuntimeDataManager mRuntimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (mRuntimeDataManager != null) {
                mRuntimeDataManager.setFileChooserHandler(filePathHolder);
            }
            filePathHolder.showFileChooser(filePathCallback, fileChooserParams);
            return true;
        }

    }

    private boolean destroyOnDetach = false;

    /**
     * 默认使用的WebViewClient，处理https证书错误
     */
    public class SSLWebViewClient extends BrowserClient {
        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            Logger2.error("Browser", "onReceivedSslError:"
                    + error.toString());
            // 证书校验失败时不继续加载
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * 可以执行跳转逻辑的WebView
     */
    public class BrowserClient extends WebViewClient implements HxURLIntent.HexinEventHandler {
        BrowserClient() {
        }

        /**
         * The error is reported for statistics first. Then either the current customerUrl opens in
         * an external browser or handleRequestError loads an error page, and finally the request
         * listener gets onError.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            Logger2.debug("Browser", "Browser_onReceivedError:"
                    + errorCode + ",failingUrl=" + failingUrl
                    + ",description=" + description
            );

            //埋点
            reportLoadError(errorCode);

            if (openWithExternalWebView) {
                NetworkUtils2.openUrlExternally(MiddlewareProxy.getCurrentActivity(),
                        customerUrl);
            } else {
                handleRequestError(errorCode, failingUrl);
            }
            if (requestListener != null) {
                requestListener.onError();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (sonicSession != null) {//微服务
                // Under Sonic, a page reached by going back gets the bridge's page-start hook
                // again before pageFinish is passed to the session.
                if (jsBridge != null && goingBack) {//回退方式加载，重新在js层注入接口调用
                    jsBridge.onWebViewPageStarted();
                }
                sonicSession.getSessionClient().pageFinish(url);
            }
            if (jsBridge != null) {
                jsBridge.onWebViewPageFinished();
            }
            // The load completed, so the 20 s timeout is cancelled.
            uiHandler.removeMessages(DISMISS_DIALOG);
            Logger2.debug("Browser", "Browser_onPageFinished:" + url);
            if (loadFinishedListener != null) {
                loadFinishedListener.onLoadFinished(getPageTitle(), url);
            }
            // The gradient overlay closes here only at 50% progress or more. The ProgressDialog
            // always closes.
            if (view.getProgress() >= 50) {
                dismissProgressBar();
            }
            dismissHkUsDialog();
            showDownloadButton();

            // These one-time script calls run on the next finished page after hxUrlIntent sets its
            // flags, and the flags are then cleared.
            if (hxUrlIntent.isSupportClientCount()) {
                loadUrl("javascript:" + hxUrlIntent.getMethodName() + "(1)");
                hxUrlIntent.setSupportClientCount(false);
            }
            if (hxUrlIntent.isSupportAliPay()) {
                loadUrl("javascript:" + hxUrlIntent.getApilayMethodName() + "(1)");
                hxUrlIntent.setSupportAliPay(false);
            }

            if (mIsNeedClearCache) {
                loadUrl("javascript:localStorage.clear()");
                Logger2.info("Browser", "localStorage.clear()");
                mIsNeedClearCache = false;
            }

            if (requestListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                requestListener.onSucess(bundle);
            }
            // Recorded only if the top of urlJumpStack is this same URL (see countUrl).
            countUrl(URLJumpModel.STATE_FINISH, url);

            if (pageTitleLoadListener != null) {
                pageTitleLoadListener.onTitleLoad(filterTitle(getTitle()));
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // customerUrl follows the page actually loading, including redirects, so later caching
            // and error handling use it.
            customerUrl = url;
            if (jsBridge != null) {
                jsBridge.onWebViewPageStarted();
            }
            Logger2.debug("Browser", "Browser_onPageStarted:" + url);
            countUrl(URLJumpModel.STATE_START, url);
            AppLogger.getInstance().recordUrl(url);
            boolean isHxUsUrl = isHkUsUrl(url);
            // Overlays show only while the view is visible, and the flag cleared here lets
            // onProgressChanged close them.
            if (view.isShown()) {//当前页面请求加载的时候，弹出全局dialog
                if (!isHxUsUrl) {
                    showProgressBar();
                    needProgressBar = false;
                } else {
                    showHkUsDialog();
                    needHkUsDialog = false;
                }
            }
            updateCustomTitle(url);
            updateCustomUrl(url);
            // Any earlier timeout is replaced, so only the newest page's load is timed.
            uiHandler.removeMessages(DISMISS_DIALOG);
            Message msg = new Message();
            msg.what = DISMISS_DIALOG;
            msg.obj = url;
            uiHandler.sendMessageDelayed(msg, DISMISS_DIALOG_DELAY_TIME);
            // Drops the one-page font override and applies the saved level again.
            if (webViewInterceptEventListener != null) {
                webViewInterceptEventListener = null;
                int textZoom = SharedPrefsHelper.getInt(view.getContext(),
                        "_sp_font_size", "news_font_size", 1);
                setFontSize(textZoom);
            }
            if (pageStartListener != null) {
                pageStartListener.onPageStart();
            }
            // size is the entry count minus one. From four entries up, the title bar shows a close
            // button. Example: four entries gives size 3, which shows it once and refreshes.
            // Dropping to three entries hides it again. The refresh runs only when the state
            // flips.
            int size = urlJumpStack.size() - 1;
            if (size != -1 && refreshTitleBarListener != null) {
                // 大于或等于三界面就加关闭按钮
                if (size >= 3 && !showCloseOnTitleBar) {
                    showCloseOnTitleBar = true;
                    refreshTitleBarListener.refreshTitleBar();
                } else if (size < 3 && showCloseOnTitleBar) {
                    showCloseOnTitleBar = false;
                    refreshTitleBarListener.refreshTitleBar();
                }
            }
            setTitleBar();
            // The back-dialog, web-notify and default-go-back flags hold for one page only, so
            // every new page starts without them.
            setIsNeedDialogWhenBack(false);
            setGJZGDialogWhenBack(false);
            setUseDefaultGoBack(false);
            if (quitDialog != null && quitDialog.isShowing()) {
                quitDialog.dismiss();
            }
            jumpUrlAfterAuthor = null;
        }

        /**
         * Check order: the first-chance listener, then the clear-cache decision and customerUrl,
         * then hxUrlIntent, then the fullscreen/client listener. Returning true stops the WebView
         * loading the URL itself. That happens when hxUrlIntent handled it, or when the WebView is
         * not Chrome 63 and the URL is not on the exception list. Example: an unhandled ".pdf" URL
         * returns false.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView where, String url) {
            Logger2.debug("Browser", "shouldOverrideUrlLoading==>url	" + url);

            // 调用方自行处理
            if (firstOverrideUrlLoadingListener != null) {
                if (firstOverrideUrlLoadingListener.overrideUrlLoading(url)) {
                    return true;
                }
            }

            mIsNeedClearCache = ClearCacheChecker.getInstance().needClearCache(url);
            customerUrl = url;
            boolean urlLoading = hxUrlIntent.urlLoading(where, url, Browser.this, this, (Activity) getContext(), uiHandler, true);
            if (overrideUrlLoadingListener != null) {
                boolean needFullscreen = url.contains("fullscreen=")
                        && !url.contains("fullscreen=0");
                boolean needOverride = url
                        .contains("client.html?");
                overrideUrlLoadingListener.overrideUrlLoading(urlLoading
                        && needOverride && !needFullscreen);
            }

            // 63版本的webview或特殊的url，未在本地处理时不拦截
            if (!chrome63Version && !containsShouldNotOverrideUrl(url) || urlLoading) {
                // A handled URL that is not a Hexin action drops its fresh start entry, so back
                // does not revisit it.
                if (urlLoading && !HxURLIntent.isHexinAction(url)) {
                    popRedirectUrl();
                }
                onUrlLoadingHandled();
                return true;
            }
            return false;
        }

        /**
         * Order: the bridge script is served once, and a non-null response sets the flag so it is
         * not served again. Then ResourceInterceptor, then the Sonic session if present, else the
         * WebView default. A null view or empty URL returns null.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Logger2.debug("Browser", "shouldInterceptRequest==>url	" + url);
            WebResourceResponse response = null;
            if (view != null && !TextUtils.isEmpty(url)) {
                if (jsBridge != null && !jsBridge.isHasRegisterJavaScriptBridge()) {
                    response = JsBridgeResourceLoader.load(url);
                    if (response != null) {
                        jsBridge.setHasRegisterJavaScriptBridge(true);
                        return response;
                    }
                }
                response = ResourceInterceptor.getInstance().intercept(url);
                if (response == null) {
                    if (sonicSession != null) {
                        response = (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                    } else {
                        response = super.shouldInterceptRequest(view, url);
                    }
                }
            }
            return response;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Logger2.debug("Browser", "onLoadResource==>url	" + url);
            // hxUrlIntent gets the first chance at each resource. Only when it returns false does
            // the default handling run.
            if (!hxUrlIntent.loadResource(view, view.getContext(), url, this)) {
                super.onLoadResource(view, url);
            }
        }

        @Override
        public boolean handleEvent(String action, String[] params, Context context) {
            return handleWebEvent(action, params, context);
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            Logger2.error("Browser", "onReceivedSslError:"
                    + error.toString());
            // 证书校验失败时不继续加载
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * The first visit to a URL stores the title bar's current title. Later visits put that
         * title back, unless the view is detached.
         */
        protected void setTitleBar() {
            UiManager manager = MiddlewareProxy.getUiManager();
            if (manager != null) {
                TitleBar titleBar = manager.getTitleBar();
                if (titleBar != null) {
                    if (urlTitleMapping.containsKey(customerUrl)) {
                        if (!detached) {// 后台返回时，webview已经detach
                            titleBar.setTitle(urlTitleMapping.get(customerUrl));
                        }
                    } else {
                        urlTitleMapping.put(customerUrl, titleBar.getTitle());
                    }
                }
            }
        }


    }

    /**
     * url已被拦截处理后调用，由子类复写
     */
    protected void onUrlLoadingHandled() {
    }

    /**
     * Reported only when both the page id and the model id are non-empty.
     */
    private void reportLoadError(int errorCode) {
        StatParam statParam = StatisticsUtil.getStatParam();
        if (statParam != null) {
            String pageId = statParam.getPageId();
            String modelId = statParam.getModelId();
            if (ListUtils.isAllNotEmpty(new String[]{pageId, modelId})) {
                AdStatReporter.reportError("free_error_web", "SJCGAP-15064", pageId, modelId, errorCode);
            }
        }
    }

    /**
     * Every entry gets STATE_LOAD and the current time. The 500 ms rule in push then merges quick
     * successive loads.
     */
    private void pushUrlToHistory(String url) {
        long currentTimeMillis = System.currentTimeMillis();
        URLJumpModel curURLJumpModel = new URLJumpModel(URLJumpModel.STATE_LOAD, url, currentTimeMillis);
        historyListManager.push(curURLJumpModel);
    }

    private static boolean isInHkUsDomains(String url) {
        return containsUrlOfMap(hkUsDomains, url);
    }

    /**
     * @param url 包含则不拦截
     * @return
     */
    public boolean containsShouldNotOverrideUrl(String url) {
        return containsUrlOfMap(shouldNotOverrideUrls, url);
    }

    /**
     * Returns on the first rule that matches. An empty URL or null list gives false.
     */
    public static boolean containsUrlOfMap(List<CompareModel> map, String url) {
        if (TextUtils.isEmpty(url) || map == null) {
            return false;
        }

        for (CompareModel model : map) {
            if (model.type == CompareModel.TYPE_CONTAINS && url.contains(model.url)) {
                return true;
            } else if (model.type == CompareModel.TYPE_ENDWITH_IGNORECASE && url.toLowerCase().endsWith(model.url.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 出错，子类处理
     *
     * @param errorCode
     * @param failingUrl
     */
    protected void handleRequestError(final int errorCode, String failingUrl) {
        if (errorCode >= -15 && errorCode <= -1) {//errorCode的范围为-15~-1
            int id;
            if (ThemeManager.getCurrentTheme() == 0) {
                id = R.string.webview_requesterror_url_white;
            } else {
                id = R.string.webview_requesterror_url_night;
            }
            if (this instanceof TabBrower) {
                if (ThemeManager.getCurrentTheme() == 0) {
                    id = R.string.webview_tab_requesterror_url;
                } else {
                    id = R.string.webview_tab_requesterror_url_night;
                }
            } else {
                // 记录断网的URL
                setDisconnectUrl(failingUrl);
                if (errorCode == WebViewClient.ERROR_UNKNOWN || errorCode == WebViewClient.ERROR_BAD_URL) {
                    id = R.string.dismiss_page_url;
                }
            }
            customerUrl = ResourceManager.getInstance().getString(id);
            // The error page goes through loadUrl, so it enters the history. isErrorUrl lets
            // goBackSkipErrors step over it.
            loadUrl(customerUrl);
            if (getFailedToLoadUrlListener() != null) {
                failedToLoadUrlListener.setFinishLoadADURL(false);
            }
        }
    }

    /**
     * Exact match against the five error-page strings. Query strings or trailing slashes do not
     * match.
     */
    public boolean isErrorUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            int[] ids = {R.string.webview_requesterror_url_white, R.string.webview_requesterror_url_night, R.string.webview_tab_requesterror_url,
                    R.string.webview_tab_requesterror_url_night, R.string.dismiss_page_url};
            for (int id : ids) {
                if (url.equals(ResourceManager.getInstance().getString(id))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The download URL goes to hxUrlIntent, and any stack entries for it are removed so that back
     * does not land on the link again.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        hxUrlIntent.update(url, "", "", getContext());
        removeLastUrlIfSame(url);
    }

    /**
     * Recursion pops every top entry with this URL until a different one, or an empty stack, is
     * reached.
     */
    private void removeLastUrlIfSame(String url) {
        if (urlJumpStack == null || urlJumpStack.size() < 1) {
            return;
        }
        synchronized (urlJumpStack) {
            URLJumpModel curItem = urlJumpStack.lastElement();
            if (TextUtils.equals(curItem.url, url)) {
                urlJumpStack.pop();
                removeLastUrlIfSame(url);
            }
        }
    }

    public void setFailedToLoadUrlListener(FailedToLoadUrlListener failedToLoadUrlListener) {
        this.failedToLoadUrlListener = failedToLoadUrlListener;
    }

    public void setSynchCustomTitleViewListener(SynchCustomTitleViewListener synchCustomTitleViewListener) {
        customTitleViewListener = synchCustomTitleViewListener;
    }

    public void setCustomUrlViewListener(OnSynchCustomUrlViewListener listener) {
        customUrlViewListener = listener;
    }

    public OnSynchCustomUrlViewListener getCustomUrlViewListener() {
        return customUrlViewListener;
    }

    public FailedToLoadUrlListener getFailedToLoadUrlListener() {
        return failedToLoadUrlListener;
    }

    public SynchCustomTitleViewListener getSynchCustomTitleViewListener() {
        return customTitleViewListener;
    }

    public void setOnReceiveWebPageTitleListener(OnReceiveWebPageTitleListener listener) {
        receiveWebPageTitleListener = listener;
    }

    public boolean isShowCloseOnTitleBar() {
        return this.showCloseOnTitleBar;
    }

    public void setUrlTitleMapping(String key, String value) {
        urlTitleMapping.put(key, value);
    }

    /**
     * The close-capable left view is returned only while onPageStarted has flagged four or more
     * recorded entries.
     */
    public View getTitleBarLeft() {
        return isShowCloseOnTitleBar() ? getTitleBarLeftView() : null;
    }

    /**
     * The image button acts as back. The other button acts as close: it disables itself so repeat
     * taps do nothing (it is not re-enabled here), closes the keyboard, then asks with the dialog,
     * tells the page "2", or leaves after 500 ms.
     */
    public View getTitleBarLeftView() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.title_bar_img) {
                    StatisticsUtil.recordBackAction(1);
                    onBackAction();
                } else if (view.getId() == R.id.title_bar_right2) {
                    view.setClickable(false);
                    if (softInputListener != null && softInputListener.isRegistered() && softInputListener.isSoftInputShowing()) {
                        ((InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    if (needDialogWhenBack) {
                        createShowDialog(true, Browser.this);
                    } else if (gjzgDialogWhenBack) {
                        sendToWebBackType("2");
                    } else {
                        goBackDelayed();
                    }
                }
            }
        };
        return TitleBarViewFactory.createLeftView(getContext(), listener);
    }

    /**
     * Leaves the page through onBackStackEmpty after 500 ms on uiHandler.
     */
    private void goBackDelayed() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackStackEmpty();
            }
        }, 500);
    }

    public void setRefreshTitleBarListener(RefreshTitleBarListener refreshListener) {
        this.refreshTitleBarListener = refreshListener;
    }

    public void removeRefreshTitleBarListener() {
        this.refreshTitleBarListener = null;
    }

    public void setRequestListener(BackActionListener requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * 开启缩放：适应屏幕、支持缩放、内置缩放手势，不显示缩放控制器
     */
    public void setSupportZoom() {
        WebSettings webSettings = getSettings();
        if (webSettings != null) {
            // 缩放至屏幕的大小
            webSettings.setLoadWithOverviewMode(true);
            // 设置是否支持变焦
            webSettings.setSupportZoom(true);
            // 设置支持缩放
            webSettings.setBuiltInZoomControls(true);
            // 关闭缩放控制器
            webSettings.setDisplayZoomControls(false);
        }
    }

    public void setWebviewFontState(int fontState) {
        this.webviewFontState = fontState;
    }

    public int getWebviewFontState() {
        return webviewFontState;
    }

    public void setOnpageStartListener(OnpageStartListener pageStartListener) {
        this.pageStartListener = pageStartListener;
    }

    /**
     * Clears six listeners. Load-finished, scroll, go-back, quit and cookie listeners stay set.
     */
    public void removeAllListener() {
        this.pageStartListener = null;
        this.refreshTitleBarListener = null;
        this.webViewLoadProgressListener = null;
        this.customUrlViewListener = null;
        this.receiveWebPageTitleListener = null;
        this.pageTitleLoadListener = null;
    }

    public interface OnpageStartListener {
        void onPageStart();
    }

    /**
     * Null counts as a match, so such URLs are never recorded by countUrl.
     */
    public boolean isZhifuUrl(String url) {
        if (url == null
                || url.contains("op=SDKALIX")//支付宝支付
                || url.contains("op=SDKUNION")//银联
                || url.contains("op=SDKWXPAY")) { // 微信支付
            return true;
        }
        return false;
    }

    public void onForeground() {
        if (jsBridge != null) {
            jsBridge.onWebViewPageShowed();
        }
        if (viewLifeCycleListeners != null) {
            for (OnViewLifeCycleListener listener : viewLifeCycleListeners) {
                listener.onForeground();
            }
        }
        registerWebHandleEvents();
    }

    /**
     * 注册Web跟Native事件
     */
    private void registerWebHandleEvents() {
        if (NotifyWebHandleEvent.getInterface() == null) {
            NotifyWebHandleEvent.setInterfaceWhenMapContainsWebView(this);
        }
        NotifyNativeEventToWeb.setInterfaceWhenMapContainsWebView(this);
    }

    public int getStackSize() {
        return urlJumpStack == null ?
                0 : urlJumpStack.size();
    }

    /**
     * Returns the top entry without removing it, or null when the stack is empty.
     */
    public Browser.URLJumpModel getCurJumpMode() {
        return urlJumpStack != null && urlJumpStack.size() >= 1 ?
                urlJumpStack.peek() : null;
    }

    /**
     * Besides pausing the bridge and telling lifecycle listeners, it closes any exit dialog so it
     * does not remain after the page is hidden.
     */
    public void onBackground() {
        if (jsBridge != null) {
            this.jsBridge.onWebViewPageHided();
        }
        if (viewLifeCycleListeners != null) {
            for (OnViewLifeCycleListener listener : viewLifeCycleListeners) {
                listener.onBackground();
            }
        }
        if (quitDialog != null && quitDialog.isShowing()) {
            quitDialog.dismiss();
        }
    }

    /**
     * Unregisters from UiManager when bound but leaves uiManagerBound set, and drops the font
     * intercept listener.
     */
    public void onRemove() {
        if (jsBridge != null) {
            this.jsBridge.onWebViewPageRemove();
        }
        webViewInterceptEventListener = null;
        if (uiManagerBound) {
            UiManager manager = MiddlewareProxy.getUiManager();
            if (manager != null) {
                manager.unregisterComponent(this);
            }
        }
        clearFocus();
    }

    private VideoWebControlListener videoWebControlListener = null;

    public void setVideoWebControlListener(VideoWebControlListener videoWebControlListener) {
        this.videoWebControlListener = videoWebControlListener;
    }

    /**
     * 处理来自Web的Action消息
     */
    public void handleActionFromWeb(final String action, final BaseJavaScriptInterface js_interface) {
        if (!TextUtils.isEmpty(action)) {
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    boolean needSendCallBack = true;
                    boolean isSupportVideo = false;
                    CommonBrowserLayout commonBrowserLayout = getCommonBrowserLayout();
                    if (js_interface instanceof PLVideoControlJSInterface && commonBrowserLayout != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(action);
                            commonBrowserLayout.initVideoLayout();
                            if (videoWebControlListener != null) {
                                if (jsonObject.has("support_video")) {
                                    isSupportVideo = true;
                                } else {
                                    needSendCallBack = false;
                                    videoWebControlListener.onWebControlListener(jsonObject);
                                }
                            }
                        } catch (JSONException e) {
                            Logger2.printStackTrace(e);
                        }
                    }
                    if (needSendCallBack) {
                        sendSupportVideoCallback(js_interface, isSupportVideo ? 1 : 0);
                    }
                }
            });
        }
    }

    @Nullable
    private CommonBrowserLayout getCommonBrowserLayout() {
        return getParent() instanceof CommonBrowserLayout ? (CommonBrowserLayout) getParent() : null;
    }

    /**
     * The page receives {"data_type":"support_video","support_video":1} or 0 through the
     * interface's callback.
     */
    private void sendSupportVideoCallback(BaseJavaScriptInterface js_interface, int isSupportVideo) {
        if (js_interface != null) {
            try {
                JSONObject result = new JSONObject();
                result.put("data_type", "support_video");
                result.put("support_video", isSupportVideo);
                js_interface.onActionCallBack(result);
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }
    }

    public interface OnViewLifeCycleListener {
        void onForeground();

        void onBackground();
    }

    private List<OnViewLifeCycleListener> viewLifeCycleListeners;

    /**
     * Unlike the cookie list, this one skips a listener that is already present.
     */
    public void addOnViewLifeCycleListener(OnViewLifeCycleListener listener) {
        if (viewLifeCycleListeners == null) {
            viewLifeCycleListeners = new ArrayList<>();
        }
        if (!viewLifeCycleListeners.contains(listener)) {
            viewLifeCycleListeners.add(listener);
        }
    }

    public void removeOnViewLifeCycleListener(OnViewLifeCycleListener listener) {
        if (viewLifeCycleListeners != null) {
            viewLifeCycleListeners.remove(listener);
        }
    }

    /**
     * 把返回方式通知给H5
     * @param type 1 返回键 2 标题栏关闭按钮
     */
    public void sendToWebBackType(String type) {
        JSONObject param = new JSONObject();
        try {
            param.put("method", "detainNotify");
            param.put("type", type);
        } catch (JSONException e1) {
            Logger2.printStackTrace(e1);
        }
        NotifyWebHandleEvent.responseToWeb(param);
    }

    /**
     * Set by setIsNeedDialogWhenBack, cleared on every page start and by the dialog's cancel path.
     * While true, back and other keys show the exit dialog.
     */
    private boolean needDialogWhenBack = false;

    /**
     * While true, back sends the back type to the page instead of navigating. It is cleared on
     * every page start.
     */
    private boolean gjzgDialogWhenBack = false;

    private BackActionListener requestListener;

    private RefreshTitleBarListener refreshTitleBarListener = null;

    /**
     * sonicSession 微服务动态加载
     */
    private SonicSession sonicSession;

    public interface OnWebViewInterceptEventListener {
        void onChangeFontSize(int p0);
    }

    private onBackStackClearListener backStackClearListener = null;

    public void setUseDefaultGoBack(boolean useDefaultGoBack) {
        this.useDefaultGoBack = useDefaultGoBack;
    }

    public void setOnScrollChangedListener(WebScrollListener l) {
        scrollChangedListener = l;
    }

    public void removeScrollChangedListener() {
        scrollChangedListener = null;
    }

    /**
     * WebStorage.deleteAllData clears web storage for every WebView in the app, not just this one.
     * The user agent is then rebuilt from the default plus the app suffix, and the page reloads.
     */
    public void updateUserAgent() {
        if (WebStorage.getInstance() != null) {
            WebStorage.getInstance().deleteAllData();
        }
        WebSettings webSettings = getSettings();
        if (webSettings != null) {
            webSettings.setUserAgentString(null);
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + HexinUtils.getHexinUA(getContext()));
            reload();
        }
    }

}
