/*
 * Hosts a Browser web view as an app page component and ties it to the shared title bar, status
 * bar, soft input mode and page lifecycle. A caller builds a BrowserEntity with one of the static
 * factories and passes it in through parseRuntimeParam. parseCommonBrowserEntity copies its flags
 * into fields and loads the URL, and getTitleStruct later builds the title bar from those fields.
 * Web pages talk back through callback(): some actions are handled at once, and the rest are
 * queued on messageHandler under what codes 0, 1, 2 and 4. onFinishInflate must run before any
 * parsing because it looks up the browser, and onRemove detaches the listeners that it and
 * onForeground attach. Share and collect state lives in contentInfo, and the captured title bar
 * height is a static shared by every instance.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.component.pllive.PlayVideoFrameLayout;
import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.android.component.webjs.ChangeWebViewButtonJSInterface;
import com.evtanix.android.component.webjs.HXGobackBrowser;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.component.webjs.SetTitleBarJsImpl;
import com.evtanix.android.component.webjs.data.InsurancePojo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.util.HashMap;
import java.util.Map;

import unnamed.ComponentContainer;
import unnamed.NetworkFlagHelper;
import unnamed.BrowserEntity;
import unnamed.RetrieveAccountBrowserEntity;
import unnamed.TitleBarViewFactory;
import unnamed.BrowserCallback;
import unnamed.ComponentLifecycleListener;
import unnamed.NasdaqQuestionnaireHelper;
import unnamed.RobotEventHandler;
import unnamed.KefuHelper;
import unnamed.BottomVisibilityProvider;
import unnamed.ComponentLifecycle;
import unnamed.WholeDocumentDrawChecker;
import unnamed.ShareSdkHelper;
import unnamed.DraftManager;
import unnamed.DraftListener;
import unnamed.DraftEditor;
import unnamed.DraftCategoryHelper;
import unnamed.SonicSessionHelper;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.BasePage;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.BrowserEventListener;
import unnamed.ListUtils;
import unnamed.RetrieveAccountJsBridge;
import unnamed.RetrieveAccountWebViewClient;
import unnamed.AccountTypeUtil;
import unnamed.A50CodeList;
import unnamed.BrokerInfoManager;
import unnamed.DialogController;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.RefreshManager;
import unnamed.Action2;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.AdStatReporter;
import unnamed.SessionManager;
import unnamed.AuthProcessListener;
import unnamed.ResourceIds;
import unnamed.NetworkStateHelper;
import unnamed.CollectManager;
import unnamed.ThemeChangeListener;
import unnamed.QuickAddDialogHelper;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.StatusBarHelper;
import unnamed.TitleBarHelper;
import unnamed.InputMethodHelper;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;
import unnamed.PageStateChecker;

/**
 * 公用的浏览器控件
 *
 */
public class CommonBrowserLayout extends RelativeLayout implements BrowserCallback, ComponentLifecycleListener, BottomVisibilityProvider, ComponentLifecycle,
        Browser.OnSynchCustomUrlViewListener, Browser.OnWebViewInterceptEventListener, Browser.OnpageStartListener, Browser.RefreshTitleBarListener, HXGobackBrowser.WebBackComponentListener,
        PageLifecycle, ComponentContainerListener, BrowserEventListener, AuthProcessListener, ThemeChangeListener {
    private static final String TAG = CommonBrowserLayout.class.getSimpleName();
    /**
     * Values of BrowserEntity.fontZoom read by parseCommonBrowserEntity. "nobutlast" turns zoom
     * off but applies the saved news font size, "no" turns zoom off and forces size 1, and "yes"
     * turns zoom on. Any other value, including null, leaves fontZoom as the XML attribute set it.
     */
    public static final String FONTZOOM_NO_LAST = "nobutlast";
    public static final String FONTZOOM_NO = "no";
    public static final String FONTZOOM_YES = "yes";
    /**
     * Used both as the tag of the more-operate image and as the value of rightViewType. While
     * rightViewType is non-empty, createNormalTitleStruct puts the more-operate view on the right
     * side.
     */
    public static final String MORE_OPERATE = "moreOperate";
    /**
     * Event name sent to the web page through the JS bridge whenever the web-back view is set up
     * in the title bar.
     */
    public static final String KEY_ONSHOW = "onShow";
    public static final int LAYOUT_DISMISS = 0;
    /**
     * titleBarStyle values checked in buildTitleStruct: 1 highlights the deposit button and 2 the
     * withdraw button; any other value keeps the layout's own drawables.
     */
    public static final int CUNRU_SELECTED = 1;
    public static final int QUCHU_SELECTED = 2;
    public static final String GQZY_TITLE = "股权质押";
    /**
     * Tags set on title-bar views so that each right-side view can be told apart by what built it.
     */
    public static final String TYPE_RIGHT_VIEW_VOICE_ASSISTANT = "vaRightView";
    public static final String TYPE_VOICE_ASSISTANT_ENTRANCE = "vaRightViewEntrance";
    public static final String TYPE_RIGHT_VIEW_XJB = "xjbRightView";
    public static final String TYPE_RIGHT_VIEW_HANGQING_HS = "hsRightView";
    public static final String TYPE_RIGHT_VIEW_ZHENGU = "zhenguRightView";
    public static final String TYPE_RIGHT_VIEW_MENU = "menuRightView";
    public static final String TYPE_RIGHT_VIEW_STOCK_WARNING = "stockWarningRightView";
    /**
     * Static, so one value is shared by every instance. Integer.MIN_VALUE means the real title bar
     * height has not been captured yet. logTitleBarState stores the height the first time it
     * collapses the bar to 0, and showTitlebar and logTitleBarState write it back. Example: a 144
     * px bar is stored as 144 and set to 0, then later restored to 144.
     */
    private static int initialTitlebarHeight = Integer.MIN_VALUE;
    private ImageView voiceEntranceView;
    private RobotEventHandler robotHandler;
    private KefuHelper kefuHelper;
    /**
     * Created in both constructors, so onBackground, onForeground and the title building can call
     * it without a null check.
     */
    ShareSdkHelper webBackHelper;
    private TextView splitLine;
    private SetTitleBarJsImpl titleBarJs;
    /**
     * The latest general message from the page. createNormalTitleStruct replays it through
     * titleBarJs when no other right-side view is chosen, so a JS-built right view survives a
     * title rebuild.
     */
    private CallbackMessage lastMessage;
    /**
     * True when the entity's hideTitleFlag is "1" or the insurance settings ask for it;
     * logTitleBarState then collapses the title bar to height 0.
     */
    private boolean hideTitle;
    /**
     * Back-key override set from insurance settings. A numeric value means "go back this many
     * steps", a URL means "load this page", and onPageStart clears it for every new page.
     */
    private String goBackUrl;

    public CommonBrowserLayout(Context context) {
        super(context);
        // Must exist before onFinishInflate runs, because that method binds the browser to it.
        webBackHelper = new ShareSdkHelper(context);
    }

    public CommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the fontZoom attribute from XML; the Context-only constructor skips this, so
        // fontZoom stays false there.
        readAttributes(context, attrs);
        webBackHelper = new ShareSdkHelper(context);
    }

    /**
     * 设置浏览器的左右滑动事件
     * 
     * @param param
     */
    private void applyLeftScroll(Map<String, String> param) {
        // Only "true" or "false", in any case, change anything; a missing key or any other value
        // is ignored. "true" stops targetParent from intercepting touches, so horizontal swipes
        // reach the web page instead of an enclosing pager, and "false" gives them back. Nothing
        // happens while targetParent is null.
        String isLeftScroll = param.get("isLeftScroll");
        if ("true".equalsIgnoreCase(isLeftScroll)) {
            if (targetParent != null) {
                targetParent.requestDisallowInterceptTouchEvent(true);
            }
        }
        else if ("false".equalsIgnoreCase(isLeftScroll)) {
            if (targetParent != null) {
                targetParent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    public ViewGroup getTargetParent() {
        return targetParent;
    }

    public void setTargetParent(ViewGroup targetParent) {
        this.targetParent = targetParent;
    }

    /** 创建右侧 更多操作布局 */
    private void addMoreOperateToTitleBar() {
        // Setting rightViewType here, not only adding the view, makes later rebuilds in
        // createNormalTitleStruct keep the more-operate button until onPageStart clears the field.
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null && uiManager.getTitleBar() != null) {
            TitleBar titleBar = uiManager.getTitleBar();
            rightViewType = MORE_OPERATE;
            titleBar.addRightView(getMoreOperateView());
        }
    }

    /**
     * 控制webview的放大缩小FontZoom，以及其他属性的读取
     * 
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes, fontZoom keeps its default false.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.CommonBrowserLayout);
        // Index 0 of the styleable array is the only attribute read; it defaults to false when
        // absent.
        fontZoom = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    /**
     * Title shown in the bar; setTitle changes it and getTitle turns null into "".
     */
    protected String currentTitle;
    /**
     * Entity title used whenever page titles are ignored or a page reports a null title.
     */
    protected String defaultTitle;
    /**
     * When true, titles reported by the page replace the title text and refreshTitleBar may
     * rebuild the bar. A plain-URL load, a retrieve-account entity or any custom layoutType turns
     * it off.
     */
    protected boolean needBrowserTitle;
    /**
     * Usable height computed in onFinishInflate and handed to the browser's soft input listener on
     * each foreground.
     */
    protected int screenHeight;
    private ZXCommentBarContainer commentBar;

    /**
     * Makes onForeground and refreshTitleBar request focus so that this layout receives key events
     * such as back.
     */
    protected boolean requestFocusOnForeground = true;
    public Browser browser;
    /**
     * Browser history depth at the last title update; used to skip repeated title callbacks for
     * the same depth.
     */
    private int lastStackSize;
    private String rightViewType;
    /**
     * Tracks window attachment; setInputMethod does nothing while detached, so the input mode is
     * not saved or restored for a view outside a window.
     */
    private boolean attached;

    // true 使用浏览器的左侧view  false 使用titlebar左侧设置
    private boolean useLeftView;

    public boolean isFromAssistant() {
        return fromAssistant;
    }

    /**
     * Always returns 0 without reading content.
     */
    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onBackground() {
        Logger2.info(TAG, "onBackground()");
        // Only deactivates the draft editor; onForeground registers it again.
        if (draftEditor != null) {
            draftEditor.setActive(false);
        }
        // Pauses and then stops the component with the same id, in that order; onForeground
        // resumes all components in one call.
        ComponentContainer.getInstance().pauseComponent(5);
        ComponentContainer.getInstance().stopComponent(5);
        if (browser != null) {
            browser.onBackground();
            // 进入后台时不再接收输入法事件
            browser.removeSoftInputListener();
        }
        if (commentBar != null) {
            commentBar.onBackground();
        }
        if (videoLayout != null) {
            videoLayout.onBackground();
        }
        if (robotHandler != null) {
            robotHandler.onBackground();
        }
        if (kefuHelper != null) {
            kefuHelper.onBackground();
        }
        // No null check is needed, because both constructors create the helper.
        webBackHelper.onBackground();
    }

    /**
     * Reverts the insurance-driven look: title text back to the theme color, status bar font and
     * background back to app defaults, and the status padding and view restored through
     * cancelHack(false). Called only from lifeCycleListener.onBackground while insurance settings
     * are active.
     */
    private void restoreTitleBarState() {
        resetTitleBarColor();
        resetStatusBar();
        cancelHack(false);
    }

    /** resume titlebar color */
    private void resetTitleBarColor() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            TitleBar titleBar = uiManager.getTitleBar();
            if (titleBar != null) {
                // Resets the text color on the four title-bar views handled by
                // setTitleBarTextColor, using the theme's title color.
                setTitleBarTextColor(titleBar, ThemeManager.getColor(getContext(), R.color.titlebar_title_color));

            }
        }
    }

    /** reset status bar */
    private void resetStatusBar() {
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            // Order matters: the font is set to light first, then the status bar is reapplied,
            // then its background is chosen by the user's VIP state.
            StatusBarHelper.setDarkFont(activity, false);
            StatusBarHelper.applyStatusBar(MiddlewareProxy.getCurrentActivity());
            MiddlewareProxy.changeStatusBackgroud(activity, (HexinUtils.isUserVIP()));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;// 从上层容器中移除
    }

    /**
     * On foreground, saves the window's current soft input mode into savedInputMode and replaces
     * it with a fixed mode. On background, writes the saved value back. A background call with no
     * prior foreground restores the initial 0. Exceptions are logged and swallowed, so a failure
     * never breaks the lifecycle call.
     */
    protected void setInputMethod(boolean isForeground) {
        // 仅在已添加到窗口时切换输入法模式
        if (!attached) {
            return;
        }
        try {
            if (isForeground) {
                savedInputMode = InputMethodHelper.getSoftInputMode();
                InputMethodHelper.setSoftInputMode(18);
            }
            else {
                InputMethodHelper.setSoftInputMode(savedInputMode);
            }
        }
        catch (Exception e) {
            Logger2.printException(e);
        }
    }

    /**
     * Soft input mode saved by setInputMethod(true) and restored by setInputMethod(false).
     */
    private int savedInputMode = 0;
    /**
     * Starts from the XML attribute and is overwritten by the entity's fontZoom value in
     * parseCommonBrowserEntity.
     */
    private boolean fontZoom;
    /**
     * Null until initVideoLayout inflates the ViewStub; every lifecycle call checks for null
     * first.
     */
    private PlayVideoFrameLayout videoLayout = null;

    /**
     * on foreground
     */
    @Override
    public void onForeground() {
        // Re-registers the draft editor that onBackground deactivated.
        if (draftEditor != null) {
            draftEditor.register();
        }
        ComponentContainer.getInstance().resumeComponents();
        NetworkFlagHelper.setFlag(false);
        if (browser != null) {
            browser.onForeground();
        }
        if (commentBar != null) {
            commentBar.onForeground();
        }
        // A temporary user must not trigger a collect refresh after authorization, so the pending
        // collect is dropped.
        if (MiddlewareProxy.isUserInfoTemp()) {
            contentInfo.collectAfterAuth = false;
        }
        // Reloads the saved URL once when the browser asks for it, then clears the flag so that
        // the next foreground does not reload again; nothing happens without a saved URL.
        if (browser != null && browser.isNeedRefreshWebview && !TextUtils.isEmpty(contentInfo.url)) {
            browser.loadCustomerUrl(contentInfo.url);
            browser.isNeedRefreshWebview = false;
        }

        // Done on every foreground because onComponentContainerBackground removes the back
        // listener and detaches the title bar helper.
        bindBackAction();
        // Paired with removeAuthProcessListener in onRemove and onComponentContainerRemove.
        MiddlewareProxy.addAuthProcessListener(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Saves and replaces the input mode; onComponentContainerBackground puts the saved mode
        // back.
        setInputMethod(true);
        if (requestFocusOnForeground) {
            requestFocus();
        }
        // Mirrors removeSoftInputListener in onBackground, using the height computed in
        // onFinishInflate.
        if (browser != null) {
            browser.registerListenerForSoftInput(screenHeight);
        }
        // Despite its name, this call also reapplies the title bar height: it collapses or
        // restores the bar according to the entity's webId and hideTitle.
        logTitleBarState("onForeground");
        // A video layout that is hidden stays paused.
        if (videoLayout != null && videoLayout.getVisibility() == View.VISIBLE) {
            videoLayout.onForeground();
        }
        if (robotHandler != null) {
            robotHandler.onForeground();
        }
        if (kefuHelper != null) {
            kefuHelper.onForeground();
        }
        // The back helper only resumes when the current URL is one of its target URLs.
        if (browser != null && webBackHelper.isTargetUrl(browser.getCustomerUrl())) {
            webBackHelper.onForeground();
        }
        // Reapplies the stored insurance settings, because lifeCycleListener.onBackground reverted
        // the title and status bars.
        if (insuranceSet) {
            setInsuranceSetting(insurance);
        }
        // In full-screen mode the app status bar is hidden, and a listener shows it again as soon
        // as the browser reports an overridden navigation. In any other mode the listener is
        // cleared.
        if (entity != null && entity.fullScreenMode != 0) {
            setHexinStatusHidden(true);
            setUrlOverrideEnabled(true);
        }
        else {
            setUrlOverrideEnabled(false);
        }
    }

    /**
     * Routes the title bar's back action to the browser, so back first steps through web history.
     */
    protected void bindBackAction() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(browser);
            TitleBarHelper.attach(MiddlewareProxy.getUiManager().getTitleBar());
        }
    }

    /** 授权成功回调 */
    @Override
    public void onAuthSuccess(boolean isSucessfulCompleted) {
        // Marks authorization as done; the collect list is refreshed only if a collect was waiting
        // for this authorization.
        contentInfo.authSuccess = true;
        if (contentInfo.collectAfterAuth) {
            CollectManager.getInstance().refresh();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        // The layout must contain a Browser with id browserlist. Every later method uses this
        // field, so inflation has to finish before parseRuntimeParam is called.
        this.browser = (Browser) findViewById(R.id.browserlist);
        browser.setCustomUrlViewListener(this);
        browser.setOnpageStartListener(this);
        browser.addOnViewLifeCycleListener(lifeCycleListener);
        browser.setOnReceiveWebPageTitleListener(new Browser.OnReceiveWebPageTitleListener() {// 设置浏览器标题监听器
                    @Override
                    public void onReceiveWebPageTitle(String url, String title) {
                        // Only a change in history depth updates the title. Example: with
                        // lastStackSize 1, a title at depth 2 updates the bar and stores 2;
                        // another title at depth 2 is then ignored.
                        int size = browser.getStackSize();
                        if (size != lastStackSize) {
                            // Page titles are used only when needBrowserTitle is set; otherwise,
                            // or on a null title, the entity's default title is kept.
                            if (title != null && needBrowserTitle) {
                                CommonBrowserLayout.this.setTitle(title);
                            }
                            else {
                                CommonBrowserLayout.this.setTitle(defaultTitle);
                            }
                            CommonBrowserLayout.this.refreshTitleBar();
                            lastStackSize = size;
                            Logger2.debug(TAG, "OnReceiveWeb mTitle = " + currentTitle + " title = " + title + " leavel = " + size);
                        }
                    }
                });
        browser.setPageTitleLoadListener(new Browser.onPageTitleLoadListener() {
            @Override
            public void onTitleLoad(String title) {
                // title相同时不需要刷新titlebar
                if (TextUtils.equals(currentTitle, title)) return;
                if (title != null && needBrowserTitle) {
                    CommonBrowserLayout.this.setTitle(title);
                }
                else {
                    CommonBrowserLayout.this.setTitle(defaultTitle);
                }
                CommonBrowserLayout.this.refreshTitleBar();
                Logger2.debug(TAG, "OnPageTitleLoad mTitle = " + currentTitle + " title = " + title);
            }
        });
        browser.setLoadFinishedListener(this);
        // Gives the back helper the browser it needs for URL checks and message handling.
        webBackHelper.bindBrowser(browser);
        commentBar = (ZXCommentBarContainer) findViewById(R.id.share_collect_banner);
        splitLine = ((TextView) findViewById(R.id.zx_split_tv));

        // KITKAT and later use the full screen height; older versions subtract the status bar. A
        // navigation bar is then subtracted in both cases. Example: a 1920 px screen with a 126 px
        // navigation bar gives 1794 on KITKAT or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            screenHeight = ScreenUtils.getScreenHeight(HexinApplication.getApp());
        }
        else {
            screenHeight = ScreenUtils.getScreenHeight(HexinApplication.getApp()) - ScreenUtils.getStatusBarHeight(HexinApplication.getApp(), MiddlewareProxy.getCurrentActivity());
        }
        if (ScreenUtils.hasNavigationBar()) {
            screenHeight -= ScreenUtils.getNavigationBarHeight(getContext());
        }
        updateSplitColor();
        Logger2.debug(TAG, "onFinishInflate");
        logTitleBarState("onFinishInflate");
        Logger2.info("CommonBrowserLayout", "onFinishInflate:mSceenHeight=" + screenHeight);
        // Removed again in onRemove, as is the web-back listener set on the next line.
        ThemeManager.addThemeChangeListener(this);
        HXGobackBrowser.setWebBackComponentListener(this);
        // Recreated on every inflate; onRemove releases both and sets them to null, which is why
        // every later use checks for null.
        robotHandler = new RobotEventHandler();
        kefuHelper = new KefuHelper();
    }

    /** 控制浏览器加载跳转 */
    private void setUrlOverrideEnabled(boolean enabled) {
        // With enabled false, null is passed, which clears any listener a full-screen entity
        // installed earlier.
        Browser.OverrideUrlLoading overrideUrlLoading = null;
        if (enabled) {
            overrideUrlLoading = new Browser.OverrideUrlLoading() {
                @Override
                public void overrideUrlLoading(boolean isOverrideUrlLoading) {
                    // The status bar hidden for full-screen mode comes back only when the browser
                    // reports true.
                    if (isOverrideUrlLoading) {
                        setHexinStatusHidden(false);
                    }
                }
            };
        }
        browser.setOverrideUrlLoading(overrideUrlLoading);
    }

    private void setHexinStatusHidden(boolean isHidden) {
        Hexin hexin = MiddlewareProxy.getHexin();
        if (hexin != null) {
            // isHidden is inverted into a visibility flag; nothing happens when no Hexin instance
            // is available.
            hexin.setStatusBarVisible(!isHidden);
        }
    }

    @Override
    public void onRemove() {
        Logger2.info(TAG, "onRemove()");
        // Restores the title bar height if this component collapsed it, so the next page does not
        // inherit a hidden bar.
        showTitlebar();// 组件移除时显示titlebar
        // Drops queued robot messages (what 2 and 4); queued general and session messages (0 and
        // 1) are left in the queue.
        messageHandler.removeMessages(2);
        messageHandler.removeMessages(4);
        if (browser != null) {
            // Page listeners are cleared before browser.onRemove so that no callback reaches this
            // layout during teardown.
            browser.setOnReceiveWebPageTitleListener(null);// 取消设置
            browser.setPageTitleLoadListener(null);// 取消设置
            browser.setLoadFinishedListener(null);
            browser.setWebViewScrollListener(null);
            browser.removeOnViewLifeCycleListener(lifeCycleListener);
            browser.onRemove();
        }
        ThemeManager.removeThemeChangeListener(this);
        MiddlewareProxy.removeAuthProcessListener(this);
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
        if (commentBar != null) {
            commentBar.onRemove();
        }
        // CollectManager is a singleton, so clearing it drops collect state for everyone who uses
        // it.
        CollectManager.getInstance().clear();
        if (videoLayout != null) {
            videoLayout.onRemove();
        }
        HXGobackBrowser.setWebBackComponentListener(null);
        if (robotHandler != null) {
            robotHandler.release();
            robotHandler = null;
        }
        if (kefuHelper != null) {
            kefuHelper.release();
            kefuHelper = null;
        }
        DraftManager.getInstance().setDraftListener((DraftListener) null);
        // Shows the app status bar again in case full-screen mode hid it.
        restoreStatusBar();
    }

    protected void restoreStatusBar() {
        setHexinStatusHidden(false);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Resets the cache mode to a fixed default first; the entity path later overrides it with
        // entity.cacheMode.
        configureWebCache();
        if (commentBar != null) {
            commentBar.setStatuaModel(contentInfo);
        }
        if (param != null) {
            // Only one value type carries a page to open; any other type only notifies
            // robotHandler.
            if (param.getValueType() == 19) {
                RefreshManager.getInstance().reset();
                Object object = param.getValue();
                if (object instanceof String) {
                    // Plain-URL case. An empty string returns at once, so robotHandler is not
                    // notified. Otherwise the URL is loaded, page titles are turned off and the
                    // refresh flag is cleared.
                    contentInfo.url = object.toString();
                    if (TextUtils.isEmpty(contentInfo.url)) {
                        return;
                    }
                    browser.loadCustomerUrl(contentInfo.url);
                    this.needBrowserTitle = false;// 直接传入url加载的浏览器不需要设置标题栏
                    browser.isNeedRefreshWebview = false;
                }
                else if (object instanceof BrowserEntity) {
                    BrowserEntity entity = (BrowserEntity) object;
                    // isChiCangPan is false here, so an entity without a URL is ignored
                    // completely.
                    parseCommonBrowserEntity(entity, false);
                }
            }
            if (robotHandler != null) {
                robotHandler.onParamParsed();
            }
        }
    }

    private void configureWebCache() {
        browser.getSettings().setCacheMode(-1);
    }

    /**
     * parse common browser entity
     *
     * @param entity
     */
    public void parseCommonBrowserEntity(BrowserEntity entity, boolean isChiCangPan) {
        // A null entity, or an empty URL when isChiCangPan is false, leaves every field as it was.
        // With isChiCangPan true, an entity without a URL still applies its settings but loads
        // nothing.
        if (entity == null || (TextUtils.isEmpty(entity.url) && !isChiCangPan)) {
            return;
        }
        this.entity = entity;
        Logger2.debug(TAG, "parseCommonBrowserEntity enity = " + entity.toString());
        logTitleBarState("parseCommonBrowserEntity");

        fromAssistant = entity.fromAssistant;
        this.needBrowserTitle = entity.needBrowserTitle;
        this.titleBarStyle = entity.titleStyle;
        defaultTitle = entity.title;
        // When page titles are ignored, the entity title becomes the shown title at once.
        if (!needBrowserTitle) {
            currentTitle = defaultTitle;
        }

        if (FONTZOOM_NO_LAST.equals(entity.fontZoom)) {
            fontZoom = false;
            // Reads the saved news font size, with 1 as the default when none is stored.
            int currentFontSize = SharedPrefsHelper.getInt(getContext(), "_sp_font_size", "news_font_size", 1);
            this.browser.setFontSize(currentFontSize);
        }
        else if (FONTZOOM_NO.equals(entity.fontZoom)) {
            fontZoom = false;
            this.browser.setFontSize(1);
        }
        else if (FONTZOOM_YES.equals(entity.fontZoom)) {
            fontZoom = true;
        }

        if (!TextUtils.isEmpty(entity.url)) {
            // Saved for the foreground reload, as the draft key, and for the share bar.
            contentInfo.url = entity.url;
            this.browser.loadCustomerUrl(entity.url);
        }
        if (entity instanceof RetrieveAccountBrowserEntity) {// 设置一些跳转界面的接口
            // Extra wiring for retrieve-account pages, followed by a statistics event.
            setupRetrieveAccount((RetrieveAccountBrowserEntity) entity);
            StatisticsUtil.onEvent("jiaoyi_login_retrieve", (EQBasicStockInfo) null, false);
        }

        layoutType = entity.layoutType;
        // A custom layoutType makes getTitleStruct call buildTitleStruct, so page titles are
        // turned off.
        if (layoutType != -1) {
            needBrowserTitle = false;
        }

        if (entity.hardwareAccelerated) {// 设置硬件加速
            Logger2.info(TAG, "isHardwareAccelerated=true");
            this.browser.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // Checked after hardwareAccelerated, so layerType 1 ends with a software layer even when
        // hardwareAccelerated is true.
        if (entity.layerType == 1) {
            this.browser.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Logger2.debug(TAG, " setLayerType  LAYER_TYPE_SOFTWARE ");
        }
        else if (entity.layerType == 2) {
            this.browser.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            Logger2.debug(TAG, " setLayerType  LAYER_TYPE_HARDWARE ");
        }

        useLeftView = entity.useLeftView;
        // Wraps the entity's listener so the browser's quit event reaches it with the entity's
        // quiteWhat code. This runs after setupRetrieveAccount, which sets up its own quit
        // listener.
        if (entity.quiteListener != null) {
            final OnQuiteListener quiteListener = entity.quiteListener;
            final int what = entity.quiteWhat;
            this.browser.setOnBrowserQuiteListener(new Browser.OnBrowserQuiteListener() {
                @Override
                public void onBrowserQuite() {
                    quiteListener.onQuite(what);
                }
            });
        }

        // Customer service needs both the flag and a URL; otherwise the helper is released and the
        // kefu fields are cleared.
        if (entity.hasKefu && !TextUtils.isEmpty(entity.kefuUrl)) {
            hasKefu = true;
            kefuUrl = entity.kefuUrl;
            if (kefuHelper != null) {
                kefuHelper.setKefuUrl(kefuUrl);
            }
        }
        else {
            hasKefu = false;
            kefuUrl = "";
            if (kefuHelper != null) {
                kefuHelper.release();
            }
        }

        // Only the exact string "1" hides the title; logTitleBarState reads the result.
        hideTitle = TextUtils.equals(this.entity.hideTitleFlag, "1");
        // Makes createNormalTitleStruct return a hidden title bar.
        this.noTitleBarMode = this.entity.noTitleBar;

        // Overrides the default set by configureWebCache.
        browser.getSettings().setCacheMode(this.entity.cacheMode);// 设置缓存模式
    }

    private void setupRetrieveAccount(RetrieveAccountBrowserEntity urlEntity) {
        // Needs the web view client, the bridge and a bridge name; if any is missing, the browser
        // keeps its default client and nothing else is set.
        if (!ListUtils.isAllNotNull(new Object[]{urlEntity.webViewClient, urlEntity.jsBridge}) || TextUtils.isEmpty(urlEntity.jsBridgeName)) {
            return;
        }
        browser.addJavascriptInterface(urlEntity.jsBridge, urlEntity.jsBridgeName);
        // The bridge is bound to the client before either is installed; on quit both are told with
        // code 0, client first, and the client is installed last.
        urlEntity.jsBridge.bindWebViewClient(urlEntity.webViewClient);
        final OnQuiteListener listenerA = urlEntity.webViewClient;
        final OnQuiteListener listenerB = urlEntity.jsBridge;
        this.browser.setOnBrowserQuiteListener(new Browser.OnBrowserQuiteListener() {
            @Override
            public void onBrowserQuite() {
                listenerA.onQuite(0);
                listenerB.onQuite(0);
            }
        });
        this.browser.setWebViewClient(urlEntity.webViewClient);
    }

    @Override
    public void unlock() {
    }

    /**
     * Only stores the text; callers follow with refreshTitleBar to show it.
     */
    public void setTitle(String title) {
        this.currentTitle = title;
    }

    public String getTitle() {
        // Stores "" in place of null, so callers never receive null.
        if (currentTitle == null) {
            currentTitle = "";
        }
        return currentTitle;
    }

    /**
     * 创建CommonBrowserLayout 需要得到的参数
     *
     * @param title 标题
     * @param url   网页的地址
     */
    public static BrowserEntity createCommonBrowserEnity(String title, String url) {
        // Delegates with isSoni 0, so no Sonic session is created.
        BrowserEntity entity = createCommonBrowserEnity(title, url, 0);
        entity.title = title;
        entity.url = url;
        return entity;
    }

    /**
     * 创建CommonBrowserLayout 需要得到的参数
     *
     * @param title  标题
     * @param url    网页的地址
     * @param isSoni 是否使用sonic加速
     */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, int isSoni) {
        BrowserEntity enity = new BrowserEntity();
        enity.createTime = System.currentTimeMillis();
        // Only the value 1 creates a Sonic session; any other value leaves sonicSession unset.
        if (isSoni == 1) {
            enity.sonicSession = SonicSessionHelper.createSession(url);
        }
        enity.title = title;
        enity.url = url;
        // Either check is enough to enable slow whole-document drawing.
        if (WholeDocumentDrawChecker.INSTANCE.isWholeDocumentDrawUrl(enity.url) || HxURLIntent.isEnableDrawWholeDocument(url)) {
            enity.enableSlowWholeDocumentDraw = true;
            Logger2.info("AM_SHARE", TAG + "_createCommonBrowserEnity(): set enableSlowWholeDocumentDraw = true");
        }
        return enity;
    }

    /**
     * 创建CommonBrowserLayout 需要得到的参数
     *
     * @param title  标题
     * @param url    网页的地址
     * @param isSoni 是否使用sonic加速
     */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, int isSoni, SonicSessionConfig.Builder builder) {
        BrowserEntity enity = new BrowserEntity();
        enity.createTime = System.currentTimeMillis();
        if (isSoni == 1) {
            // Same as the overload above, except the session is built from the caller's builder.
            enity.sonicSession = SonicSessionHelper.createSessionWithBuilder(url, builder);
        }
        enity.title = title;
        enity.url = url;
        if (WholeDocumentDrawChecker.INSTANCE.isWholeDocumentDrawUrl(enity.url) || HxURLIntent.isEnableDrawWholeDocument(url)) {
            enity.enableSlowWholeDocumentDraw = true;
            Logger2.info("AM_SHARE", TAG + "_createCommonBrowserEnity(): set enableSlowWholeDocumentDraw = true");
        }
        return enity;
    }

    public static BrowserEntity createRetriveAccountBrowserEnity(String title, String url, RetrieveAccountWebViewClient defaultClient, RetrieveAccountJsBridge jsBridge, String jsBridgeName) {
        // Built directly rather than through the base factory, so it gets no createTime and no
        // whole-document check. It fixes page titles off and font zoom to "no".
        RetrieveAccountBrowserEntity entity = new RetrieveAccountBrowserEntity();
        entity.title = title;
        entity.url = url;
        entity.webViewClient = defaultClient;
        entity.jsBridge = jsBridge;
        entity.jsBridgeName = jsBridgeName;
        entity.needBrowserTitle = false;
        entity.fontZoom = FONTZOOM_NO;
        return entity;
    }

    /**
     * 创建CommonBrowserLayout 需要得到的参数
     *
     * @param title              标题
     * @param url                网页的地址
     * @param isNeedBrowserTitle 是否需要设置CommonBrowserLayout 中的title
     */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, boolean isNeedBrowserTitle) {
        // The overloads below each take a base entity from another factory and set a few more
        // fields on it.
        BrowserEntity enity = createCommonBrowserEnity(title, url, 0);
        enity.needBrowserTitle = isNeedBrowserTitle;
        return enity;
    }

    /**
     * 创建CommonBrowserLayout 需要得到的参数
     *
     * @param title              标题
     * @param url                网页的地址
     * @param isNeedBrowserTitle 是否需要设置CommonBrowserLayout 中的title
     * @param isSoni             是否使用sonic加速
     */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, boolean isNeedBrowserTitle, int isSoni) {
        BrowserEntity enity = createCommonBrowserEnity(title, url, isSoni);
        enity.needBrowserTitle = isNeedBrowserTitle;
        return enity;
    }

    /**
     * 创建CommonBrowserLayout 需要得到的参数
     *
     * @param title              标题
     * @param url                网页的地址
     * @param isNeedBrowserTitle 是否需要设置CommonBrowserLayout 中的title
     * @param isSoni             是否使用sonic加速
     */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, boolean isNeedBrowserTitle, int isSoni, SonicSessionConfig.Builder builder) {
        BrowserEntity enity = createCommonBrowserEnity(title, url, isSoni, builder);
        enity.needBrowserTitle = isNeedBrowserTitle;
        return enity;
    }

    /**
     * 创建CommonBrowserLayout 需要得到的参数
     *
     * @param title           标题
     * @param url             网页的地址
     * @param fontZoomLogic   FONTZOOM_NO,FONTZOOM_YES,FONTZOOM_NO_LAST
     */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, String fontZoomLogic) {
        BrowserEntity enity = createCommonBrowserEnity(title, url, 0);
        enity.fontZoom = fontZoomLogic;
        return enity;
    }

    /**
     * 创建CommonBrowserLayout 需要得到的参数
     *
     * @param title                   标题
     * @param url                     网页的地址
     * @param fontZoomLogic           FONTZOOM_NO,FONTZOOM_YES,FONTZOOM_NO_LAST
     * @param isHardwareAccelerated   是否进行硬件加速
     */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, String fontZoomLogic, boolean isHardwareAccelerated) {
        BrowserEntity enity = createCommonBrowserEnity(title, url, 0);
        enity.fontZoom = fontZoomLogic;
        enity.hardwareAccelerated = isHardwareAccelerated;
        return enity;
    }

    /**
     * 创建CommonBrowserLayout 需要得到的参数
     *
     * @param title                   标题
     * @param url                     网页的地址
     * @param fontZoomLogic           FONTZOOM_NO,FONTZOOM_YES,FONTZOOM_NO_LAST
     * @param isHardwareAccelerated   是否进行硬件加速
     * @param layerType               页面的webId
     */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, String fontZoomLogic, boolean isHardwareAccelerated, int layerType) {
        // The last argument is stored in webId, which logTitleBarState compares to decide whether
        // to collapse the title bar.
        BrowserEntity enity = createCommonBrowserEnity(title, url);
        enity.fontZoom = fontZoomLogic;
        enity.hardwareAccelerated = isHardwareAccelerated;
        enity.webId = layerType;
        return enity;
    }

    /**
     * 创建CommonBrowserLayout 需要得到的参数
     *
     * @param title                   标题
     * @param url                     网页的地址
     * @param fontZoomLogic           FONTZOOM_NO,FONTZOOM_YES,FONTZOOM_NO_LAST
     * @param isHardwareAccelerated   是否进行硬件加速
     * @param isNeedBrowserTitle      是否设置CommonBrowserLayout 标题栏
     */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, String fontZoomLogic, boolean isHardwareAccelerated, boolean isNeedBrowserTitle) {
        BrowserEntity enity = createCommonBrowserEnity(title, url, fontZoomLogic, isHardwareAccelerated);
        enity.needBrowserTitle = isNeedBrowserTitle;
        return enity;

    }

    /**
     * 创建CommonBrowserLayout 需要得到的参数
     *
     * @param url         网页的地址
     * @param layoutType  标题栏布局类型
     * @param titleStyle  标题栏样式
     */
    public static BrowserEntity createCommonBrowserEnity(String url, int layoutType, int titleStyle) {
        // With a null title, defaultTitle is null, so getTitle shows "" unless page titles are
        // used.
        BrowserEntity enity = createCommonBrowserEnity(null, url, 0);
        enity.layoutType = layoutType;
        enity.titleStyle = titleStyle;
        return enity;
    }

    /**
     * 创建CommonBrowserLayout 需要得到的参数
     *
     * @param url           网页的地址
     * @param layoutType    标题栏布局类型
     * @param titleStyle    标题栏样式
     * @param fontZoomLogic FONTZOOM_NO,FONTZOOM_YES,FONTZOOM_NO_LAST
     */
    public static BrowserEntity createCommonBrowserEnity(String url, int layoutType, int titleStyle, String fontZoomLogic) {
        // Resolves to the (String, String, String) overload, so the font-zoom string is applied
        // before the layout fields.
        BrowserEntity enity = createCommonBrowserEnity(null, url, fontZoomLogic);
        enity.layoutType = layoutType;
        enity.titleStyle = titleStyle;
        return enity;
    }

    /**
     * 创建CommonBrowserLayout 需要得到的参数
     *
     * @param title          标题
     * @param url            网页的地址
     * @param eanbleLeftView 是否启用左侧布局 true 表示使用左侧布局设置
     * @param fontZoomLogic  FONTZOOM_NO,FONTZOOM_YES,FONTZOOM_NO_LAST
     */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, boolean eanbleLeftView, String fontZoomLogic) {
        BrowserEntity enity = createCommonBrowserEnity(title, url, 0);
        enity.fontZoom = fontZoomLogic;
        enity.useLeftView = eanbleLeftView;
        return enity;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // noTitle makes this return null. layoutType -1 builds the normal title; any other value
        // builds the custom layout.
        if (noTitle) {
            return null;
        }
        if (layoutType == -1) {
            return createNormalTitleStruct();
        }
        return buildTitleStruct();
    }

    @NonNull
    private TitleStruct buildTitleStruct() {
        TitleStruct title = new TitleStruct();
        View view = null;
        Button btn = null;
        // Clears the browser's refresh callback so that page title changes cannot replace the
        // custom layout.
        browser.setRefreshTitleBarListener(null);
        switch (layoutType) {
            case R.layout.view_mgkh_crj_menu:
                view = LayoutInflater.from(getContext()).inflate(R.layout.view_mgkh_crj_menu, null);
                btn = (Button) view.findViewById(R.id.in_crj_btn);
                Button btn_out = (Button) view.findViewById(R.id.out_crj_btn);
                // titleBarStyle picks which of the two buttons looks selected.
                if (titleBarStyle == CUNRU_SELECTED) {
                    btn_out.setBackgroundResource(R.drawable.stock_warning_menu_right_normal);
                    btn.setBackgroundResource(R.drawable.stock_warning_menu_left_selected);
                    btn_out.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_unselected_color));
                    btn.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_color));
                }
                else if (titleBarStyle == QUCHU_SELECTED) {
                    btn.setBackgroundResource(R.drawable.stock_warning_menu_left_normal);
                    btn_out.setBackgroundResource(R.drawable.stock_warning_menu_right_selected);
                    btn_out.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_color));
                    btn.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_unselected_color));
                }
                btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs the deposit action only when one is configured, then logs a click
                        // tagged with the account type when that type is known.
                        Action2 action = A50CodeList.getDepositAction();
                        if (action != null) {
                            MiddlewareProxy.executorAction(action);
                        }
                        String accountType = AccountTypeUtil.getAccountType();
                        if (!TextUtils.isEmpty(accountType)) {
                            StatisticsUtil.onClick(new Object[]{String.format("cunruzijin.%s", accountType)});
                        }
                    }
                });
                btn_out.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Action2 action = A50CodeList.getWithdrawAction();
                        if (action != null) {
                            MiddlewareProxy.executorAction(action);
                        }
                        String accountType = AccountTypeUtil.getAccountType();
                        if (!TextUtils.isEmpty(accountType)) {
                            StatisticsUtil.onClick(new Object[]{String.format("quchuzijin.%s", accountType)});
                        }
                    }
                });
                title.setMiddleView(view);
                break;
            default:
                // Any other layout hides the title bar.
                title.setTitleBarVisible(false);
                break;
        }
        return title;
    }

    private View createXjbRightView() {
        View xjbRightView = null;
        // The view is built only for an account with a non-empty id; otherwise null is returned
        // and callers add nothing.
        final AccountInfo accountInfo = AccountManager4.getAccount(32);
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getAccountId())) {
            xjbRightView = createRightViewLayout(getContext(), R.drawable.weituo_xjb_product_description, R.drawable.weituo_xjb_enchashment_record, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two cells are told apart by the ids createRightViewLayout assigns. Each
                    // first notifies the web page, then loads a URL formatted with the account id.
                    if (v.getId() == R.id.title_bar_right1) {
                        ChangeWebViewButtonJSInterface.notifyWebClickEvent("xjb_instruction");
                        String url = String.format(ResourceManager.getInstance().getString(R.string.wt_xianjinbao_instruct_url), accountInfo.getAccountId());
                        browser.loadUrl(url);
                    }
                    else if (v.getId() == R.id.title_bar_right2) {
                        ChangeWebViewButtonJSInterface.notifyWebClickEvent("xjb_record");
                        String url = String.format(ResourceManager.getInstance().getString(R.string.wt_xianjinbao_record_url), accountInfo.getAccountId());
                        browser.loadUrl(url);
                    }
                }
            });
            xjbRightView.setTag(TYPE_RIGHT_VIEW_XJB);
        }
        return xjbRightView;
    }

    /**
     * Builds a 90x48 dp container with two 42x48 dp clickable cells, each holding a 22x22 dp icon.
     * The left cell gets id title_bar_right1 and the right cell title_bar_right2, and one listener
     * serves both. Icons are set only while a host activity exists.
     */
    private View createRightViewLayout(Context context, int lRes, int rRes, OnClickListener onClickListener) {

        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams parentParam = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_90), context.getResources().getDimensionPixelSize(R.dimen.dp_48));
        layout.setLayoutParams(parentParam);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams childParam = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_42), context.getResources().getDimensionPixelSize(R.dimen.dp_48));
        LinearLayout leftLayout = new LinearLayout(context);
        leftLayout.setLayoutParams(childParam);
        leftLayout.setGravity(Gravity.CENTER);

        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setLayoutParams(childParam);
        rightLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_22), context.getResources().getDimensionPixelSize(R.dimen.dp_22));

        ImageView lImg = new ImageView(context);
        leftLayout.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.titlebar_item_bg));
        lImg.setLayoutParams(imageParam);
        leftLayout.setId(R.id.title_bar_right1);
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getHostActivity() != null) {
            lImg.setImageResource(lRes);
        }
        leftLayout.addView(lImg);

        ImageView rImg = new ImageView(context);
        rightLayout.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.titlebar_item_bg));
        rImg.setLayoutParams(imageParam);
        rightLayout.setId(R.id.title_bar_right2);
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getHostActivity() != null) {
            rImg.setImageResource(rRes);
        }
        rightLayout.addView(rImg);

        if (onClickListener != null) {
            leftLayout.setOnClickListener(onClickListener);
            rightLayout.setOnClickListener(onClickListener);
        }

        layout.addView(leftLayout);
        layout.addView(rightLayout);

        return layout;
    }

    @Override
    public boolean getBottomVisiable() {
        // Always false.
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Same temporary-user rule as in onForeground.
        if (MiddlewareProxy.isUserInfoTemp()) {
            contentInfo.collectAfterAuth = false;
        }
        // Page titles reach the title bar only through this listener, so it is attached only when
        // page titles are used.
        if (this.browser != null && needBrowserTitle) {
            browser.setRefreshTitleBarListener(this);
        }
    }

    @Override
    public void onComponentContainerBackground() {
        Logger2.info(TAG, "onBackground()");
        // Undoes what foreground set up: the title bar height, the refresh listener, the back
        // listener, the title bar helper and the soft input mode.
        showTitlebar();
        if (this.browser != null) {
            this.browser.removeRefreshTitleBarListener();
        }
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
            TitleBarHelper.detach(MiddlewareProxy.getUiManager().getTitleBar());
        }
        setInputMethod(false);
    }

    @Override
    public void onComponentContainerRemove() {
        if (browser != null) {
            // The browser field is nulled after its listeners are removed, so later calls that
            // check browser for null do nothing.
            browser.removeAllListener();
        }
        browser = null;
        CollectManager.getInstance().clear();
        MiddlewareProxy.removeAuthProcessListener(this);
        contentInfo.authSuccess = false;
        // Resets the auth, collect and no-title flags.
        contentInfo.collectAfterAuth = false;
        this.noTitleBarMode = false;
    }

    @Override
    public void updateCustomUrlView(String url) {
        contentInfo.webLink = url;
    }

    /** 同步获取二维码参数信息 */
    @Override
    public void recevieQrData(int flag, QRData data) {
        contentInfo.qrFlag = flag;
        contentInfo.qrData = data;
    }

    /** 显示分享收藏信息条 */
    @Override
    public void displayBanner(final int needDisplay, final String title, final String weblink, final String summary, final HashMap<String, String> optional, final int num) {
        // Posted to the view's thread because this is a bridge callback. Fields are written to
        // contentInfo before commentBar reads them.
        post(new Runnable() {
            @Override
            public void run() {
                contentInfo.displayFlag = needDisplay;
                contentInfo.title = title;
                contentInfo.webLink = weblink;
                contentInfo.summary = summary;
                contentInfo.shareNum = num;

                // With null optional data, the previous content, thumbnail, comments and entrance
                // type are kept.
                if (optional != null) {
                    contentInfo.content = optional.get("content");
                    contentInfo.thumbImageUrl = optional.get("thumbImageUrl");
                }
                // 判断是否有收藏
                boolean isCollected = CollectManager.getInstance().isCollected(contentInfo.summary, weblink);
                if (optional != null) {
                    contentInfo.comments = optional.get("comments");
                    contentInfo.entranceType = optional.get("entranceType");
                }
                if (commentBar != null) {
                    commentBar.updateScrolltextView(contentInfo.comments);
                    commentBar.changeCollectBtnStatus(isCollected);
                    commentBar.showViewByFlag(needDisplay, num);
                    // The split line follows the comment bar's visibility after showViewByFlag has
                    // run.
                    if (commentBar.getVisibility() == View.VISIBLE) {// commentBar显示时，显示分割线
                        splitLine.setVisibility(VISIBLE);
                    }
                    else {
                        splitLine.setVisibility(GONE);
                    }
                }
            }
        });
    }

    @Override
    public void setPlatforms(String platfomrs) {
        contentInfo.platforms = platfomrs;
    }

    /** create normal title */

    public TitleStruct createNormalTitleStruct() {
        // Builds the normal title: a centered marquee title, plus a right side that always starts
        // with the voice entrance and, when a browser exists, a menu icon. One extra right view is
        // added, in priority order: the more-operate button, the xjb view, the customer-service
        // text, or the view built from replaying lastMessage.
        TitleStruct title;
        if (noTitleBarMode) {
            title = createNoTitleStruct();
        }
        else {
            title = new TitleStruct();
            // 设置标题居中
            final String mTitle = getTitle();

            TextView titleTv = (TextView) TitleBarViewFactory.createTitleView(getContext(), mTitle);

            // Assumes the factory's title view carries LinearLayout params; the width is forced to
            // wrap_content so the title stays centered.
            LinearLayout.LayoutParams lLayoutParams = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
            lLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            titleTv.setLayoutParams(lLayoutParams);

            titleTv.setGravity(Gravity.CENTER);
            titleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // -1 repeats the marquee without end.
            titleTv.setMarqueeRepeatLimit(-1);
            titleTv.setSingleLine(true);
            title.setMiddleView(titleTv);
            boolean isRightViewVisible = true;
            boolean isShowBackView = false;
            // 处理右侧view
            LinearLayout rightLayout = new LinearLayout(getContext());
            rightLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            rightLayout.setTag(TYPE_RIGHT_VIEW_VOICE_ASSISTANT);
            // Recreated on every build; it stays hidden unless a show-robot message has already
            // set voiceEntranceVisible.
            voiceEntranceView = new ImageView(getContext());
            if (MiddlewareProxy.getUiManager() != null) {
                // The host activity is needed for the theme type of the icon.
                voiceEntranceView.setImageBitmap(ThemeManager.getBitmap(getContext(), MiddlewareProxy.getUiManager().getHostActivity().getThemeType(), R.drawable.voice_assistant));
                voiceEntranceView.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.on_sw360dp_default_value_16dp), 0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_10), 0);
                voiceEntranceView.setTag(TYPE_VOICE_ASSISTANT_ENTRANCE);
                voiceEntranceView.setOnClickListener(robotHandler);
                rightLayout.addView(voiceEntranceView, LayoutParams.WRAP_CONTENT, getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
                if (!voiceEntranceVisible) {// 提前收到了消息
                    voiceEntranceView.setVisibility(View.GONE);
                }
            }
            if (browser != null) {
                int padding = getResources().getDimensionPixelOffset(R.dimen.dp_16);
                View menuviews = TitleBarViewFactory.createImageView(getContext(), R.drawable.menu_more);
                menuviews.setPadding(padding, 0, padding, 0);
                rightLayout.addView(menuviews, getResources().getDimensionPixelSize(R.dimen.dp_54), getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
                menuviews.setTag(TYPE_RIGHT_VIEW_MENU);
                // On web-back target URLs the menu icon stays visible, and the back view is added
                // with an onShow event sent to the page; on other URLs the icon is hidden.
                if (webBackHelper.isTargetUrl(browser.getCustomerUrl())) {
                    isShowBackView = true;
                }
                else {
                    menuviews.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(rightViewType)) {
                rightLayout.addView(getMoreOperateView());// 根据当前状态显示
            }
            else if (!TextUtils.isEmpty(rightViewKey)) {
                View rightView = getRightViewByType(rightViewKey);
                if (rightView != null) {
                    rightLayout.addView(rightView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
            }
            else if (hasKefu) {
                rightLayout.addView(TitleBarViewFactory.createTextView(getContext(), getResources().getString(R.string.kefu), 3, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // open web kefu
                        StatisticsUtil.onFrameEvent(1, "kefu_help", null, false);
                        if (kefuHelper != null) {
                            kefuHelper.openKefu(getContext());
                        }
                    }
                }));
            }
            else if (lastMessage != null) {
                View titleView = null;
                if (titleBarJs != null) {
                    titleView = titleBarJs.handle(lastMessage);
                }
                // A JS-built view replaces the whole right side: the voice and menu layout is
                // dropped and the title bar's current right views are removed.
                if (titleView != null) {
                    isRightViewVisible = false;
                    removeRightView();
                    title.setRightView(titleView);
                }
            }
            if (isRightViewVisible) {
                title.setRightView(rightLayout);
            }
            if (isShowBackView) {
                webBackHelper.setupTitleStruct(title);
                WebViewJavaScriptBridgePlus.sendClientEventToWeb(browser, KEY_ONSHOW, null);
            }
            if (browser != null) {
                View leftView = null;
                // useLeftView comes from the entity and chooses between the browser's two
                // left-view getters; a null view leaves the default left side.
                if (useLeftView) {
                    leftView = browser.getTitleBarLeftView();
                }
                else {
                    leftView = browser.getTitleBarLeft();
                }
                if (leftView != null) {
                    title.setLeftView(leftView);
                }
            }
        }
        return title;
    }

    private TitleStruct createNoTitleStruct() {
        TitleStruct title = new TitleStruct();
        title.setTitleBarVisible(false);
        return title;
    }

    private View getRightViewByType(String isShowXjb) {
        // Only the key "1" yields a view; any other key yields null.
        if (TextUtils.isEmpty(isShowXjb) || !TextUtils.equals(isShowXjb, "1")) return null;
        View rightView;
        rightView = createXjbRightView();
        return rightView;
    }

    private View getMoreOperateView() {
        ImageView menuImage = (ImageView) TitleBarViewFactory.createImageView(getContext(), R.drawable.more_operate);
        menuImage.setTag(MORE_OPERATE);
        menuImage.setScaleType(ImageView.ScaleType.CENTER);
        menuImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new popup.
                showInformPopup();
            }
        });
        return menuImage;
    }

    /* 更新标题栏 */
    @Override
    public void refreshTitleBar() {
        Logger2.debug(TAG, "refreshTitleBar() mIsNeedBrowerTitle = " + needBrowserTitle);
        // 当前画面是弹出层的时候不再更新公用的标题栏
        if (needBrowserTitle && !PageStateChecker.getInstance().isPopupShowing() && isCurrentPageCommonBrowser()) {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null && uiManager.getTitleBar() != null) {
                uiManager.getTitleBar().setTitleBarStruct(createNormalTitleStruct(), contentInfo.title);
                TitleBarHelper.attach(uiManager.getTitleBar());
            }
        }
        if (requestFocusOnForeground) {
            requestFocus();
        }
    }

    /** 判断当前界面为公共浏览器 */
    private boolean isCurrentPageCommonBrowser() {
        BasePage page = MiddlewareProxy.getCurrentPage();
        // True for any CommonBrowserLayout, not only this instance; false when there is no current
        // page.
        return page == null ? false : page.getComponent() instanceof CommonBrowserLayout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Precedence: the web page's back dialog first, then the insurance goBackUrl, then the
        // browser's own handling; the superclass handles keys only when there is no browser.
        boolean isConsume = true;
        if (browser != null) {
            if (browser.isGJZGDialogWhenBack() && keyCode == KeyEvent.KEYCODE_BACK) {
                // While the page wants to keep the user, back is turned into a type-"3" event for
                // the page and consumed.
                browser.sendToWebBackType("3");
                return isConsume;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(goBackUrl)) {
                if (StringUtils2.isNumeric(goBackUrl)) {
                    // 返回跳转
                    int step = Integer.parseInt(goBackUrl);
                    browser.goBack(step);
                    return isConsume;
                }
                else if (NetworkUtils2.isUrl(goBackUrl)) {
                    // A value that is neither numeric nor a URL falls through to the browser's
                    // default handling.
                    browser.loadCustomerUrl(goBackUrl);
                    return isConsume;
                }
            }
            isConsume = browser.onKeyDown(keyCode, event);
        }
        else {
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

    @Override
    public void onPageStart() {
        // Clears all per-page state so that nothing from the previous page carries over to the new
        // one.
        goBackUrl = null;
        rightViewType = null;
        //加载新的url时，commentBar恢复默认为隐藏状态
        if (commentBar != null && commentBar.getVisibility() != View.GONE) {
            // The share count and display flag are reset only when the bar was not already gone.
            contentInfo.shareNum = 0;
            contentInfo.displayFlag = 3;
            commentBar.resetShareSum();
            commentBar.setVisibility(View.GONE);
            splitLine.setVisibility(GONE);
        }
        hideVideoLayout();
        if (voiceEntranceView != null) {
            voiceEntranceView.setVisibility(View.GONE);
        }
        voiceEntranceVisible = false;// 每次页面切换。需要将该变量重新初始化
    }

    @Override
    public void notifyThemeChanged() {
        updateSplitColor();
    }

    /** 更新分割线主题颜色 */
    private void updateSplitColor() {
        if (splitLine != null) {
            splitLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.zx_split_background));
        }
    }

    /**
     * Bound to the looper of the thread that constructs the view. what 0 handles general page
     * messages, 1 refreshes the session, and 2 and 4 feed robot events.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            switch (msg.what) {
                case 0:
                    CallbackMessage message = (CallbackMessage) obj;
                    // "inform" only adds the more-operate button and stops there.
                    if (message != null && "inform".equals(message.action)) {
                        addMoreOperateToTitleBar();
                        break;
                    }// 添加更多操作这里处理
                    // Stops here when the back helper consumed the message for the current URL.
                    if (browser != null && webBackHelper.handleMessage(message, browser.getCustomerUrl())) break;
                    // Makes the next back key send a dialog event to the page; onWebViewBack
                    // clears the flag.
                    if (message != null && "detainNotify".equals(message.action)) {
                        if (browser != null) {
                            browser.setGJZGDialogWhenBack(true);
                        }
                    }
                    else {
                        // Every other message updates the comment bar, is remembered in
                        // lastMessage and is handed to the lazily created title-bar handler.
                        if (commentBar != null) {
                            commentBar.updateDataAndUI(message);
                        }
                        if (titleBarJs == null) {
                            titleBarJs = new SetTitleBarJsImpl(getContext());
                        }

                        lastMessage = message;
                        titleBarJs.handle(message);
                        // callback() can post a null message under what 0, so action is null then.
                        String action = message != null ? message.action : null;
                        // 这里处理是否手势触发
                        if (message != null && "isWebHandleLeftScroll".equalsIgnoreCase(message.action)) {
                            // Applies the page's request about who handles horizontal swipes.
                            applyLeftScroll(message.params);
                        }
                        else if ("discussBox".equalsIgnoreCase(action) || "replyBox".equalsIgnoreCase(action)) {
                            // The editor is created and registered on first use; the draft is
                            // keyed by page URL and user id and typed by the action before it is
                            // shown.
                            if (draftEditor == null) {
                                draftEditor = new DraftEditor();
                                draftEditor.register();
                            }
                            DraftManager.getInstance().setDraftKey(contentInfo.url, MiddlewareProxy.getUserId());
                            DraftManager.getInstance().setDraftType(action);
                            draftEditor.setType(action);
                            draftEditor.setCategory(DraftCategoryHelper.getCategory());
                            draftEditor.show(message.params);
                        }
                        else if ("deleteDraft".equals(action)) {
                            // Same lazy setup and draft key as above, but the saved draft is
                            // cleared instead of shown.
                            if (draftEditor == null) {
                                draftEditor = new DraftEditor();
                                draftEditor.register();
                            }
                            DraftManager.getInstance().setDraftKey(contentInfo.url, MiddlewareProxy.getUserId());
                            DraftManager.getInstance().setDraftType(action);
                            draftEditor.setType(action);
                            draftEditor.clearDraft();
                        }
                    }
                    break;
                case 1:
                    CallbackMessage rsMsg = (CallbackMessage) obj;
                    if (rsMsg != null && "RefreshSid".equals(rsMsg.action)) {
                        SessionManager.getInstance().refreshSid();
                    }
                    break;
                case 2:
                    // Shows the voice entrance only if it is hidden and the network is enabled.
                    // With no break, control continues into case 4, which hands the message to the
                    // robot handler with what 2.
                    if (voiceEntranceView != null && voiceEntranceView.getVisibility() == View.GONE && NetworkStateHelper.isEnabled()) {
                        voiceEntranceVisible = true;
                        voiceEntranceView.setVisibility(View.VISIBLE);
                    }
                case 4:
                    CallbackMessage messageIn = (CallbackMessage) obj;
                    if (messageIn != null) {
                        setRobotEvent(msg.what, messageIn);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private Browser.OnViewLifeCycleListener lifeCycleListener = new Browser.OnViewLifeCycleListener() {
        @Override
        public void onBackground() {
            // Reverts the title and status bars only when insurance settings changed them.
            if (insuranceSet) {
                restoreTitleBarState();
            }
        }

        @Override
        public void onForeground() {
        }
    };
    private boolean fromAssistant;
    private boolean hasKefu;
    private String kefuUrl;

    @Override
    public void callback(CallbackMessage message) {
        // Some actions run at once, "showNewsRobotBottomQuestion" is ignored, and the remaining
        // ones are queued on messageHandler by what code. A null message goes to what 0.
        if (message != null) {
            switch (message.action) {
                case "showNewsRobot":
                    messageHandler.obtainMessage(2, message).sendToTarget();
                    break;
                case "showNewsRobotBottomQuestion":
                    break;
                case "showNewsRobotIn":
                    messageHandler.obtainMessage(4, message).sendToTarget();

                    break;
                case "RefreshSid":
                    messageHandler.obtainMessage(1, message).sendToTarget();
                    break;
                case "setBrowserField":// 设置当前浏览器的字段
                    setBrowserField(message);
                    break;
                case "hkUsLoginVerifySucc":
                    onHkLoginVerified();
                    break;
                case "showFirstPageQuickAddDialog":
                    QuickAddDialogHelper.INSTANCE.show(getContext(), message);
                    break;
                case "finishNASDAQQuestionnaire":
                    NasdaqQuestionnaireHelper.INSTANCE.finish(getContext(), message);
                    break;
                default:
                    messageHandler.obtainMessage(0, message).sendToTarget();
                    break;
            }
        }
        else {
            messageHandler.obtainMessage(0, message).sendToTarget();
        }
    }

    private void setBrowserField(@NonNull final CallbackMessage message) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message.params != null && browser != null) {
                    String isUseDefaultBack = message.params.get("isUseDefaultBack");
                    // Only the exact text "true" turns on the browser's default back; any other
                    // value, including absence, turns it off.
                    browser.setUseDefaultGoBack(String.valueOf(true).equals(isUseDefaultBack));
                }
            }
        });
    }

    private void onHkLoginVerified() {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogController dialogController = BrokerInfoManager.getInstance().getDialogController();
                // Reports result 1 to the broker dialog, if one is waiting.
                if (dialogController != null) {
                    dialogController.onResult(1);
                }
            }
        });
    }

    private void showInformPopup() {

        // A full-width popup shown under the page title bar. Tapping the text dismisses it and
        // tells the web page "inform"; tapping the mask only dismisses it.
        final PopupWindow popupWindow = new PopupWindow(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_inform, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_inform);
        textView.setTextColor(ThemeManager.getColor(getContext(), R.color.inform_textcolor));
        textView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_inform));
        textView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                NotifyWebHandleEvent.notifyWebHandle("inform", null, false);
            }
        });

        int mask_bg_color = ThemeManager.getColor(getContext(), R.color.inform_mask_bg);
        View bg = view.findViewById(R.id.bg);
        bg.setBackgroundColor(mask_bg_color);
        bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setWidth(ScreenUtils.getScreenWidth(HexinApplication.getApp()));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(mask_bg_color));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupNoAnimation);
        NetworkUtils2.showPopup(popupWindow, getRootView().findViewById(R.id.page_title_bar));

        // Before N only a refresh is done. From N on, the popup is resized to the screen height
        // minus status bar and title bar. Example: 1920 - 60 - 144 gives 1716 px.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.update();
        }
        else {
            int popupheight = ScreenUtils.getScreenHeight(HexinApplication.getApp()) - ScreenUtils.getStatusBarHeight(HexinApplication.getApp(), MiddlewareProxy.getCurrentActivity()) - ScreenUtils.getTitleBarHeight(getContext());
            int popupwidth = ScreenUtils.getScreenWidth(HexinApplication.getApp());
            popupWindow.update(popupwidth, popupheight);
        }

    }

    @Override
    public void updateTitleButton(final String buttontype) {
        messageHandler.post(new Runnable() {

            @Override
            public void run() {
                // "1" adds the xjb view and "0" removes the right views; any other value is
                // ignored.
                switch (buttontype) {
                    case "1":// 添加显示
                        addXjbRightView();
                        break;
                    case "0":// 移除显示
                        removeRightView();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void sendWebStat(String adID) {
        // Empty ids are not reported.
        if(!TextUtils.isEmpty(adID)){
            AdStatReporter.report(adID);
        }
    }

    private void addXjbRightView() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null && uiManager.getTitleBar() != null) {
            TitleBar titleBar = uiManager.getTitleBar();
            if (titleBar != null) {
                // The key is set even when no xjb view can be built, so later title rebuilds try
                // again.
                rightViewKey = "1";
                View xjbView = createXjbRightView();
                if (xjbView != null) {
                    titleBar.addRightView(xjbView);
                }
            }
        }

    }

    private void removeRightView() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null && uiManager.getTitleBar() != null) {
            TitleBar titleBar = uiManager.getTitleBar();
            if (titleBar != null) {
                // Clearing the key stops createNormalTitleStruct from adding the xjb view back.
                rightViewKey = "";
                titleBar.removeRight();
            }
        }
    }

    private void setTitleBarColors(int foregroudColor, int backgroudColor) {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            TitleBar titleBar = uiManager.getTitleBar();
            if (titleBar != null) {
                titleBar.setBackgroundColor(backgroudColor);
                setTitleBarTextColor(titleBar, foregroudColor);

            }
        }

    }

    /** 设置titlebar title颜色 */
    private void setTitleBarTextColor(TitleBar titleBar, int foregroudColor) {
        // Each of the four views is recolored only if it exists and is a TextView.
        if (titleBar != null) {
            View view = titleBar.findViewById(R.id.title_bar_text);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(foregroudColor);
            }
            view = titleBar.findViewById(R.id.titlebar_left_layout);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(foregroudColor);
            }
            view = titleBar.findViewById(R.id.title_bar_middle);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(foregroudColor);
            }
            view = titleBar.findViewById(R.id.title_bar_right2);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(foregroudColor);
            }
        }
    }

    private void setStatusBarColor(int statusColor) {
        View statusView = getRootView().findViewById(R.id.status_textView);
        // A missing or hidden status view is left unchanged.
        if (statusView != null && statusView.getVisibility() == View.VISIBLE) {
            statusView.setBackgroundColor(statusColor);
        }
    }

    /** 取消hack 已设置给浏览器透明状态栏 */
    public void cancelHack(boolean cancel) {
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        // Works only when the current activity is Hexin. true removes the grandparent's padding
        // and hides the status view; false lets Hexin restore the padding and shows the status
        // view.
        if (activity instanceof Hexin) {
            Hexin hexin = (Hexin) activity;
            if (cancel) {
                if (getParent() != null && getParent().getParent() != null) {
                    ((View) getParent().getParent()).setPadding(0, 0, 0, 0);
                }
                View statusView = getRootView().findViewById(R.id.status_textView);
                if (statusView != null) {
                    statusView.setVisibility(View.GONE);
                }
            }
            else {
                if (getParent() != null && getParent().getParent() != null) {
                    hexin.setStatusPadding((View) getParent().getParent());
                }
                View statusView = getRootView().findViewById(R.id.status_textView);
                if (statusView != null && statusView.getVisibility() != View.VISIBLE) {
                    statusView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * True only while this instance has set the title bar height to 0.
     */
    private boolean titlebarHidden = false;
    private boolean noTitleBarMode = false;

    /**
     * -1 means the normal title; any other value is a custom layout resource for buildTitleStruct.
     */
    protected int layoutType = -1;
    /**
     * "1" while the xjb right view should appear; "" otherwise.
     */
    private String rightViewKey = "";

    public void showTitlebar() {
        // Acts only if this instance collapsed the bar. If no height was ever captured it logs an
        // error and returns, leaving titlebarHidden true.
        if (titlebarHidden) {
            Logger2.info(TAG, "titlebar hidden, going to show titlebar");
            TitleBar titleBar = MiddlewareProxy.getUiManager().getTitleBar();
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            if (initialTitlebarHeight == Integer.MIN_VALUE) {
                Logger2.error(TAG, "mInitialTitlebarHeight not initialized");
                return;
            }
            if (initialTitlebarHeight == 0) {
                Logger2.warn(TAG, "mInitialTitlebarHeight is 0, should not have happened");
            }
            params.height = initialTitlebarHeight;
            titleBar.setLayoutParams(params);
            titlebarHidden = false;
        }
        else {
            Logger2.info(TAG, "titlebar NOT hidden");
        }
    }

    private void hideTitleBarInternal() {
        // Passes an empty tag; logTitleBarState then collapses the bar because hideTitle is true.
        logTitleBarState("");
    }

    private void logTitleBarState(@NonNull String from) {
        if (entity != null) {
            Logger2.info(TAG, from + " webId " + entity.webId);
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null) {
                TitleBar titleBar = uiManager.getTitleBar();
                if (titleBar != null) {
                    ViewGroup.LayoutParams params = titleBar.getLayoutParams();
                    // Restores the captured height, if any, unless the entity has one particular
                    // webId or hideTitle is set. In those two cases the first collapse captures
                    // the current height into the static field, and the bar is set to 0.
                    if (entity.webId != 4222 && !hideTitle) {
                        Logger2.info(TAG, from + " mEntity.webId == ProtocalDef.ELSE");
                        if (initialTitlebarHeight != Integer.MIN_VALUE) {
                            params.height = initialTitlebarHeight;
                            titleBar.setLayoutParams(params);
                        }
                        Logger2.info(TAG, from + " params.height = " + params.height);
                        titlebarHidden = false;
                    }
                    else {
                        // 动态分组页面或要求隐藏标题时，将titlebar高度置为0
                        Logger2.info(TAG, from + " mEntity.webId == ProtocalDef.FRAMEID_DYNAMIC_GROUP");
                        if (initialTitlebarHeight == Integer.MIN_VALUE) {
                            Logger2.info(TAG, from + " set mInitialTitlebarHeight = " + params.height);
                            initialTitlebarHeight = params.height;
                        }
                        Logger2.info(TAG, from + " titleBar.setLayoutParams(params)");

                        params.height = 0;
                        titleBar.setLayoutParams(params);

                        titlebarHidden = true;
                    }
                    return;
                }
            }
            // Reached only when no UiManager or title bar is available; the bar state is left
            // unchanged.
            Logger2.error(TAG, "obtain title bar error and this uiManager = " + uiManager);
        }
        else {
            Logger2.error(TAG, from + " mEntity is null");
        }
    }

    public interface OnQuiteListener {
        void onQuite(int what);
    }

    /**
     * 设置保险更新模块
     */
    private InsurancePojo insurance;
    /**
     * Set once insurance settings arrive; it makes onForeground reapply them and lifeCycleListener
     * revert them.
     */
    private boolean insuranceSet = false;
    private DraftEditor draftEditor = null;
    /**
     * When set, getTitleStruct returns null.
     */
    public boolean noTitle = false;

    public void setInsuranceSetting(final InsurancePojo insurance) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread. The flag and pojo are stored even for a null pojo, though
                // only a non-null pojo applies anything.
                insuranceSet = true;
                CommonBrowserLayout.this.insurance = insurance;
                if (insurance != null) {
                    hideTitle = "true".equals(insurance.getIsHideTitle());

                    // Replaces any earlier back override, including with null.
                    goBackUrl = insurance.getGoBackWay();

                    // 是否隐藏标题栏
                    if (!TextUtils.isEmpty(insurance.getIsHideTitle())) {
                        hideTitle = "true".equals(insurance.getIsHideTitle());
                        if (hideTitle) {
                            hideTitleBarInternal();
                        }
                        else {
                            showTitlebar();
                        }
                    }
                    /**标题栏属性设置*/
                    if (!TextUtils.isEmpty(insurance.getTitleBarBackgroundColor())) {// 设置标题背景色
                        // The background color and alpha are parsed separately and combined. The
                        // font color is parsed with a different default argument.
                        int transparent = StatusBarHelper.parseColor(insurance.getTitleBarBackgroundColor(), 1);
                        int fontColor = StatusBarHelper.parseColor(insurance.getTitleBarFontColor(), 2);
                        int color = StatusBarHelper.toAlpha(StatusBarHelper.parseAlpha(insurance.getTitleBarBackgroundAlpha()));
                        int titleColor = StatusBarHelper.applyAlpha(transparent, color);
                        setTitleBarColors(fontColor, titleColor);
                    }
                    /**
                     * 状态栏属性设置
                     */
                    if (!TextUtils.isEmpty(insurance.getStatusBarBackgroundColor())) {// 设置状态栏背景色
                        int statusColor = StatusBarHelper.applyAlpha(StatusBarHelper.parseColor(insurance.getStatusBarBackgroundColor(), 1), StatusBarHelper.toAlpha(StatusBarHelper.parseAlpha(insurance.getStatusBarBackgroundAlpha())));
                        setStatusBarColor(statusColor);
                    }
                    //是否隐藏状态栏
                    String isHideStatus = insurance.getIsHideStatus();
                    if (!TextUtils.isEmpty(isHideStatus)) {// 隐藏或显示
                        // "true" hides the status view and drops the padding; any other non-empty
                        // value shows it. The status bar is reapplied in both cases.
                        if (isHideStatus.equals("true")) {
                            cancelHack(true);
                        }
                        else {
                            cancelHack(false);
                        }

                        StatusBarHelper.applyStatusBar(MiddlewareProxy.getCurrentActivity());
                    }
                    // 状态栏字体色
                    if (!TextUtils.isEmpty(insurance.getStatusBarFontStyle())) {
                        // "0" selects dark status bar text; any other non-empty value selects
                        // light.
                        boolean isDarkMode = "0".equals(insurance.getStatusBarFontStyle());
                        StatusBarHelper.setDarkFont(MiddlewareProxy.getCurrentActivity(), isDarkMode);
                    }
                    // Takes focus so that the back key reaches onKeyDown and its goBackUrl
                    // handling.
                    focusView();
                }
            }
        });

    }

    private void focusView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public void onChangeFontSize(int state) {
        NotifyWebHandleEvent.notifyWebChangeFontSize(state);
    }

    @Override
    public void onWebViewBack() {
        if (browser != null) {
            // Ends the back-key interception set by a detainNotify message.
            browser.setGJZGDialogWhenBack(false);
        }
    }

    // 记录语音入口是否待显示，切换页面时置为false，收到显示消息时置为true
    private boolean voiceEntranceVisible = false;

    public void setRobotEvent(int what, CallbackMessage message) {
        if (robotHandler != null && browser != null) {
            // Passes the browser's current URL with each robot event; nothing happens after
            // removal, when the handler or browser is null.
            robotHandler.handleEvent(what, message, browser.getUrl());
        }
    }

    @Override
    public void onLoadFinished(String url, String title) {
        if (robotHandler != null) {
            robotHandler.onPageLoaded(title);
        }
    }

    public void updateUserAgent() {
        if (browser != null) {
            browser.updateUserAgent();
        }
    }

    public void initVideoLayout() {
        if (browser != null) {
            if (videoLayout == null) {
                // Inflated from the ViewStub only once; later calls just init the existing layout
                // again.
                videoLayout = (PlayVideoFrameLayout) ((ViewStub) findViewById(R.id.pl_video_view_stub)).inflate();
            }
            videoLayout.init(browser, this);
        }
    }

    public void hideVideoLayout() {
        if (videoLayout != null) {
            videoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取浏览器实体类
     */
    public BrowserEntity getCommonBrowserEnity() {
        return entity;
    }

    BrowserEntity entity;
    ViewGroup targetParent;
    /**
     * Shared article state for the share and collect bar, auth flags and the current URL; written
     * by many callbacks and read by commentBar.
     */
    protected NewsZXContentPage.ZXArticleInfo contentInfo = new NewsZXContentPage.ZXArticleInfo();
    /**
     * -1 means neither button is selected in the deposit and withdraw layout.
     */
    protected int titleBarStyle = -1;
}
