/*
 * Shows one stock's posts page in an embedded tab browser and keeps it in step with the scroll
 * containers, title bar, theme and user state around it. parseRuntimeParam builds the page URL
 * from the stock code and marks the page for reload. onForeground performs that load, then
 * registers the back-key, touch-intercept and outer-scroll hooks, and onBackground undoes them.
 * Script callbacks from the page arrive in callback(): "setBrowserField" is handled at once, and
 * every other message is posted to a main-looper handler. That handler sets the scroll and
 * post-support flags, sends statistics or opens draft input boxes. onMeasure and a posted runnable
 * together pin the view's height to the visible tab content area.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.fenshitab.TabBrower;
import com.evtanix.android.component.fenshitab.TabContentView;
import com.evtanix.android.component.webjs.HXGobackBrowser;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BrowserFieldHandler;
import unnamed.BrowserCallback;
import unnamed.ScrollDisableListener;
import unnamed.TabScrollListener;
import unnamed.PagerListener;
import unnamed.ContainerViewProvider;
import unnamed.DraftManager;
import unnamed.DraftListener;
import unnamed.DraftEditor;
import unnamed.DraftCategoryHelper;
import unnamed.PageLifecycle;
import unnamed.PageScroller;
import unnamed.BrowserEventListener;
import unnamed.RefreshManager;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.UserInfoManager;
import unnamed.UserChangeListener;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.InputMethodHelper;
import unnamed.DimenUtil;
import unnamed.ResourceManager;

/**
 * 内嵌浏览器的帖子页面
 */
public class LgtPosts extends RelativeLayout implements BrowserCallback,
        PagerListener, HXGobackBrowser.WebBackComponentListener, PageLifecycle, PageScroller.InterceptTouchListener,// 滑动拦截层
        UserChangeListener, ThemeChangeListener {

    /**
     * A stored URL containing this key is treated by reloadUrl as an error page, so a reload
     * fetches the theme-matching error URL instead of the stored one.
     */
    public static final String ERROR_URL_KEY = "webview_tab_request_error";// 错误页面key

    /**
     * Set by setRefreshIng and cleared by stopRefresh; notifyShowProgressBar and
     * notifyDismissProgressBar check it so the loading view is shown or hidden only once per state
     * change.
     */
    private boolean refreshing = false;// 是否是刷新状态
    private LinearLayout loadingContainer;// 加载刷新等待框的容器
    private View loadingView;// 正在加载刷新等待框
    private EQBasicStockInfo stockInfo;// 股票信息
    private TabBrower browser;// 浏览器
    /**
     * Starts as the suggested minimum height in onFinishInflate; MeasureRunnable replaces it with
     * the visible height through setMinHeight.
     */
    private int minHeight = 0;// 设置为当前显示区域的高度
    /**
     * Last height read from the container content view; 0 means unknown, and getTabContentHeight
     * then falls back to a fixed dimension.
     */
    private int contentHeight = 0;// 内容区域高度
    private String url = null;
    /**
     * Set from "isWebHandleLeftScroll" messages; while true, isNeedInterceptTouchEvent returns
     * true and the outer scroll view is told to stop scrolling.
     */
    private boolean leftScrolling = false;// 是否由网页处理左右滑动
    /**
     * Set from "isWebHandleDownScroll" messages; while true, onInterceptTouchEvent returns false,
     * so touches reach the web view.
     */
    private boolean topScrolling = true;// 网页是否处于顶部
    private boolean supportLgtPost = false;// 是否支持发帖
    /**
     * Starts true so the first onForeground loads the page; set again by parseRuntimeParam,
     * onWebViewBack and onNameChanged, and cleared only after reloadIfNeeded has loaded. While it
     * is true, loadUrl loads even an unchanged URL.
     */
    private boolean needReload = true;//重新刷新
    /**
     * Theme id the page was last loaded with; compared with ThemeManager's current theme to decide
     * whether the user agent tag and the page need refreshing.
     */
    private int currentTheme;// 当前主题

    public LgtPosts(Context context) {
        super(context);
    }

    public LgtPosts(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LgtPosts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isTopMode() {
        // Reads the browser field directly, so browser must be non-null: after onFinishInflate and
        // before onRemove.
        return browser.isWebviewOnTop;
    }

    public boolean isSupportLGTPost() {
        return supportLgtPost;
    }

    public int getCurrentTheme() {
        return currentTheme;
    }

    private void initLoadingViewTheme() {
        // The color is resolved on each call, so it follows the current theme; when loadingView is
        // null nothing is recolored.
        int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        if (loadingView != null) {
            setLoadingViewColor(loadingView, color);// 设置加载页面颜色
        }
    }

    /**
     * Recolors the pull-to-refresh text and progress bar; the bar gets a left-anchored horizontal
     * ClipDrawable over a solid color, so its filled part is drawn in that color up to the
     * drawable's level.
     */
    private void setLoadingViewColor(View view, int color) {
        ((TextView) view.findViewById(R.id.pull_to_refresh_text)).setTextColor(color);
        ((TextView) view.findViewById(R.id.pull_to_refresh_updated_at)).setTextColor(color);
        ((ProgressBar) view.findViewById(R.id.pull_to_refresh_progress))
                .setProgressDrawable(new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL));
    }

    public boolean isRefreshIng() {
        return refreshing;
    }

    /**
     * 设置为刷新状态
     */
    public void setRefreshIng() {
        refreshing = true;
        showLoadingView();
    }

    private void showLoadingView() {
        // The child-count check keeps the view from being added a second time, which Android
        // rejects for a view that already has a parent.
        if (loadingView != null && loadingContainer != null && loadingContainer.getChildCount() <= 0) {
            loadingContainer.addView(loadingView);
        }
    }

    /**
     * 隐藏刷新的进度条
     */
    private void hideLoadingView() {
        if (loadingView != null && loadingContainer != null && loadingContainer.getChildCount() > 0) {
            loadingContainer.removeView(loadingView);
        }
    }

    protected void stopRefresh() {
        hideLoadingView();
        refreshing = false;
    }

    /**
     * The theme travels in the user agent as "hxtheme/<id>". With currentTheme 0 and current theme
     * 1, "hxtheme/0" is replaced by "hxtheme/1". This must run before currentTheme is updated,
     * because the old tag is built from it. A user agent without the old tag is left unchanged.
     */
    public void initWebViewTheme() {
        if (url != null && browser != null) {
            WebSettings settings = browser.getSettings();
            String userAgent = settings.getUserAgentString();
            if (userAgent != null) {
                String oldTheme = getThemeTag(currentTheme);
                String newTheme = getThemeTag(ThemeManager.getCurrentTheme());
                String replace = userAgent.replace(oldTheme, newTheme);
                settings.setUserAgentString(replace);
            }
        }
    }

    private void reloadUrl() {
        if (url != null) {
            if (url.indexOf(ERROR_URL_KEY) != -1) {
                loadUrl(getErrorUrl());
            } else {
                loadUrl(url);
            }
        }
    }

    private String getThemeTag(int theme) {
        String ua = "hxtheme" + "/" + theme;
        return ua;
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Registered once in onFinishInflate; removeListeners undoes all three in onRemove, passing
     * null to clear the web-back listener.
     */
    private void addListeners() {
        ThemeManager.addThemeChangeListener(this);
        UserInfoManager.INSTANCE.addUserChangeListener(this);
        HXGobackBrowser.setWebBackComponentListener(this);
    }

    public int OnNotifyProcess(String gid) {
        return 0;
    }

    /**
     * Reverses onForeground: drops the back listener, restores the saved input mode, shows the top
     * view again, ends any refresh, deactivates the draft bridge and releases both scroll hooks.
     */
    @Override
    public void onBackground() {
        //去掉返回键监听
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
        setInputMethod(false);
        setTopViewVisibility(this, View.VISIBLE);
        if (isRefreshIng()) {
            stopRefresh();
        }
        lgtPostBridge.setActive(false);
        // Must run before setFenShiScrollViewInterceptor(false), which nulls scrollViewListener;
        // in the opposite order the outer scroll view would stay disabled.
        disableOuterScroll(false);
        setFenShiScrollViewInterceptor(false);
        removeInterceptListener();
    }

    /**
     * The order matters: the interceptor reference is set before disableOuterScroll so the stored
     * left-scroll state reaches the outer scroll view, and the back listener passes the browser so
     * the title bar back action goes to it.
     */
    @Override
    public void onForeground() {
        lgtPostBridge.resume();
        reloadIfNeeded();//重新刷新地址
        currentTheme = ThemeManager.getCurrentTheme();
        //恢复返回键监听
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(browser);
        }
        setInputMethod(true);
        addInterceptListener();
        setFenShiScrollViewInterceptor(true);
        disableOuterScroll(leftScrolling);
        setTopViewVisibility(this, View.INVISIBLE);
        bindScrollListener();
    }

    /**
     * Non-null only between onForeground and onBackground, so web scroll messages affect the outer
     * scroll view only while the page is in front.
     */
    private ScrollDisableListener scrollViewListener;

    private void setFenShiScrollViewInterceptor(boolean intercept) {
        // Looked up from the root view, and the result is cast, so the view with this id must be a
        // FenshiOutScrollView.
        FenshiOutScrollView fenshiOutScrollView = (FenshiOutScrollView) getRootView().findViewById(R.id.fenshiScroll);
        if (intercept) {
            scrollViewListener = fenshiOutScrollView;
        } else {
            scrollViewListener = null;
        }
    }

    /**
     * If browser or url is still null, needReload stays true and the next onForeground tries
     * again. The flag is cleared after reloadUrl because loadUrl reads it and loads
     * unconditionally while it is true.
     */
    private void reloadIfNeeded() {
        if (needReload) {
            if (browser != null && url != null) {
                reloadUrl();
                needReload = false;
            }
        }
    }

    /**
     * A value other than "true" or "false", including a missing key, keeps the previous flag; the
     * page gets a success reply in every case.
     */
    private void handleSupportPost(Map<String, String> map) {
        String state = map.get("isSupport");
        if ("true".equalsIgnoreCase(state)) {
            supportLgtPost = true;
        } else if ("false".equalsIgnoreCase(state)) {
            supportLgtPost = false;
        }

        responseSuccess();
    }

    /**
     * 回调，去更新pageView的浮窗显示
     */
    public void showOrHideBottomAndRefreshView() {
        // The float view is refreshed only when the direct parent is an LgtPage.
        View view = (View) getParent();
        if (view instanceof LgtPage) {
            ((LgtPage) view).showOrHideBottomAndFloatView();
        }
    }

    /**
     * 主题改变控件变化
     */
    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        initLoadingViewTheme();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initTheme();
        currentTheme = ThemeManager.getCurrentTheme();

        // Registers this view as the browser's load-progress listener.
        browser = (TabBrower) findViewById(R.id.browserlist);
        browser.setOnWebViewLoadProgressListener(this);

        minHeight = getSuggestedMinimumHeight();
        addListeners();
    }

    /**
     * After this the browser field is null, so calls that dereference it, such as isTopMode or
     * onActivity, must not follow.
     */
    @Override
    public void onRemove() {
        if (browser != null) {
            browser.setLoadFinishedListener(null);
            browser.destroy();
            browser = null;
        }

        if (queueScroller != null) {
            queueScroller.removeInterceptTouchListener();
            queueScroller = null;
        }

        removeListeners();

        DraftManager.getInstance().setDraftListener((DraftListener) null);
    }

    private void removeListeners() {
        HXGobackBrowser.setWebBackComponentListener(null);
        ThemeManager.removeThemeChangeListener(this);
        UserInfoManager.INSTANCE.removeUserChangeListener(this);
    }

    @Override
    public void onActivity() {
        browser.reSetWebViewHeight(0);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * url is cleared first, so a param without stock info leaves url null and later reloads do
     * nothing. For stock info, the code is formatted into the URL resource, and a pending theme
     * change updates the background and user agent before needReload schedules the load. The
     * load-finished listener is set for any non-null param.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        url = null;
        if (null != param) {
            if (param.getValue() instanceof EQBasicStockInfo) {
                RefreshManager.getInstance().reset();
                stockInfo = (EQBasicStockInfo) param.getValue();
                url = String.format(getResources().getString(R.string.lgt_posts_url_allweb), stockInfo.mStockCode);

                if (url != null) {
                    if (currentTheme != ThemeManager.getCurrentTheme()) {
                        initTheme();// 加载当前页背景
                        initWebViewTheme();
                        currentTheme = ThemeManager.getCurrentTheme();
                    }
                    needReload = true;
                }
            }

            browser.setLoadFinishedListener(new BrowserEventListener() {
                @Override
                public void onLoadFinished(String name, String url) {
                    onPageLoadFinished();
                }
            });
        }
    }

    protected void onPageLoadFinished() {
    }

    @Override
    public void notifyShowProgressBar() {
        // Guards against showing the loading view again during a refresh that is already running.
        if (!refreshing) {
            setRefreshIng();
        }
    }

    @Override
    public void notifyDismissProgressBar() {
        if (isRefreshIng()) {
            stopRefresh();
        }
    }

    @Override
    public void callback(CallbackMessage message) {
        // "setBrowserField" is handled right away on the calling thread; other messages go to
        // messageHandler so they are processed on the main thread.
        if (message != null && "setBrowserField".equals(message.functionName)) {
            BrowserFieldHandler.create(message, browser).handle();// 处理设置当前页面参数
        } else {
            messageHandler.obtainMessage(MSGTAG, message).sendToTarget();
        }
    }

    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent event) {
        // Asked by queueScroller, which gets this listener in addInterceptListener.
        return leftScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !topScrolling && super.onInterceptTouchEvent(event);
    }

    @Override
    public void onWebViewBack() {
        // Only marks the page; the reload happens in the next onForeground.
        needReload = true;
    }

    private void handleLeftScroll(Map<String, String> map) {
        String state = map.get("isLeftScroll");
        if ("true".equalsIgnoreCase(state)) {
            leftScrolling = true;
        } else if ("false".equalsIgnoreCase(state)) {
            leftScrolling = false;
        }

        // Applied right away; it has no effect unless the page is in front and scrollViewListener
        // is set.
        disableOuterScroll(leftScrolling);
    }

    private void disableOuterScroll(boolean intercept){
        if (scrollViewListener != null) {
            scrollViewListener.onDisableScrollViewScrollListener(intercept);
        }
    }

    private void handleDownScroll(Map<String, String> map) {
        String state = map.get("isTop");
        if ("true".equalsIgnoreCase(state)) {
            topScrolling = true;
        } else if ("false".equalsIgnoreCase(state)) {
            topScrolling = false;
        }
    }

    /**
     * The event code is "fenshi_lungu." plus the object value, so object "like" gives
     * "fenshi_lungu.like". Type "1" sends a click, type "2" a jump carrying the frame and resource
     * ids, and any other type sends nothing, but the page still gets a success reply.
     */
    private void handleStat(Map<String, String> map) {
        String type = map.get("type");
        String object = map.get("object");
        String resid = map.get("to_resourcesid");
        String fid = map.get("to_frameid");
        String eventCode = "fenshi_lungu." + object;

        if ("1".equalsIgnoreCase(type)) {
            StatisticsUtil.sendClick(5700, eventCode, stockInfo, false);
        } else if ("2".equalsIgnoreCase(type)) {
            StatisticsUtil.sendJump(1, eventCode, false, null, stockInfo, new StatParam(fid, null, resid));
        }
        responseSuccess();//告诉webview返回成功
    }

    /**
     * Replies to the page with {"code":0}.
     */
    private void responseSuccess() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 0);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        NotifyWebHandleEvent.responseToWeb(jsonObject);
    }

    /**
     * Opens the post-edit page through an action built from the URL resource; with no stock info
     * an empty stock code is used, both in the URL and in the statistics call.
     */
    public void handlePostEditEvent() {
        Action2 action = new ActionRequest(0, 2804);
        EQParam param = new EQGotoParam(19,
                null);
        param.setValue(CommonBrowserLayout.createCommonBrowserEnity("",
                String.format(ResourceManager.getInstance().getString(R.string.lgt_post_edit_url),
                        stockInfo != null ? stockInfo.mStockCode : ""),
                "no"
        ));
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
        StatisticsUtil.sendPageJump("fatiefloatjump", 2804, null, true, stockInfo != null ? stockInfo.mStockCode : "");
    }

    public int getMinHeight() {
        return minHeight;
    }

    /**
     * Keeps the field and the View's own minimum height in step.
     */
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        setMinimumHeight(minHeight);
    }

    public TabBrower getBrowser() {
        return browser;
    }

    /**
     * Stores the URL even when it does not load. It loads when needReload is set, when the URL
     * differs from the browser's current one, or when the theme changed; with needReload false,
     * the same URL and the same theme, nothing loads. Each load records the theme used.
     */
    protected void loadUrl(String urlTemp) {
        if (browser != null && urlTemp != null) {
            this.url = urlTemp;
            if (needReload) {
                currentTheme = ThemeManager.getCurrentTheme();
                browser.loadUrl(urlTemp);
            } else {
                // 如果url不一样，则重新加载刷新
                if (!urlTemp.equals(browser.getCustomerUrl())) {
                    currentTheme = ThemeManager.getCurrentTheme();
                    browser.loadUrl(urlTemp);
                } else if (currentTheme != ThemeManager.getCurrentTheme()) {
                    // 状态没变，但是主题变化了，也需要重刷网页。
                    currentTheme = ThemeManager.getCurrentTheme();
                    browser.loadUrl(urlTemp);
                }
            }
        }
    }

    /**
     * Theme 0 selects the first resource, and any other theme id selects the night-named one.
     */
    protected String getErrorUrl() {
        int urlResid = ThemeManager.getCurrentTheme() == 0
                ? R.string.webview_tab_requesterror_url
                : R.string.webview_tab_requesterror_url_night;
        return ResourceManager.getInstance().getString(urlResid);
    }

    private ViewScroller queueScroller;

    private void addInterceptListener() {
        // Stored even when no listener is added, so removeInterceptListener can still use it.
        queueScroller = (ViewScroller) getRootView().findViewById(R.id.queue_scroller);
        if (queueScroller != null && browser != null) {
            queueScroller.addInterceptTouchListener(this);
        }
    }

    private void removeInterceptListener() {
        if (queueScroller != null) {
            queueScroller.removeInterceptTouchListener(this);
        }
    }

    /**
     * Used as the restore value if the page goes to the background before it was ever in front.
     */
    private int savedInputMode = 2;

    /**
     * Entering the foreground saves the current mode before setting 18, and leaving restores the
     * saved mode, so the calls are meant to alternate.
     */
    private void setInputMethod(boolean isfront) {
        if (isfront) {
            // 设置输入法显示模式
            savedInputMode = InputMethodHelper.getMode();
            InputMethodHelper.setMode(18);
        } else {
            InputMethodHelper.setMode(savedInputMode);
        }
    }

    private View hexinContent;

    /**
     * Reads the container height on every call, caching the view on the first success; without the
     * container the cached or default height is used.
     */
    public int getVisiableHeight() {
        if (hexinContent == null) {
            hexinContent = ContainerViewProvider.getContentView();
        }
        if (hexinContent == null) {
            Logger2.log("LgtPosts", "mHexinContent == null");
            return getTabContentHeight();
        }

        int measuredHeight = hexinContent.getHeight();
        if (measuredHeight != contentHeight) {
            contentHeight = measuredHeight;
        }
        return getTabContentHeight();
    }

    /**
     * Example: content 1920, tab bar 100, title bar 120 and bottom bar 150 give 1920 - 100 - (120
     * + 150) = 1550.
     */
    private int getTabContentHeight() {
        // 内容高度未知时使用默认高度
        if (contentHeight == 0) {
            return getResources().getDimensionPixelSize(
                    R.dimen.fenshi_tabcontent_height);
        } else {
            int tabBarHeight = getResources().getDimensionPixelOffset(R.dimen.fenshi_tabbar_height);
            int headViewAndBottomHeight = DimenUtil.INSTANCE.getDimen(R.dimen.titlebar_height)
                    + DimenUtil.INSTANCE.getDimen(R.dimen.stock_bottom_height);

            return contentHeight - tabBarHeight - headViewAndBottomHeight;
        }
    }

    /**
     * 主题改变控件变化
     */
    @Override
    public void notifyThemeChanged() {
        // initWebViewTheme must run first, because loadUrl updates currentTheme and the old tag
        // could then no longer be found.
        initWebViewTheme();
        loadUrl(url);
    }

    @Override
    public void onNameChanged(String oldName, String newName) {//用户变化后需要重新加载页面
        // The reload happens in the next onForeground.
        needReload = true;
    }

    @Override
    public void onSidChanged(String oldId, String newId) {
    }

    private MeasureRunnable measureRunnable = new MeasureRunnable();

    /**
     * Posted from onMeasure, so it runs after the measure pass. It stores the visible height for
     * the next onMeasure and, when that differs from the measured height, overrides the measured
     * size and minimum height at once.
     */
    class MeasureRunnable implements Runnable {
        int widthMeasureSpec;
        int heightMeasureSpec;

        private MeasureRunnable() {
        }

        @Override
        public void run() {
            int height = getVisiableHeight();
            // Stored even when it matches the measured height, so later measurements keep using
            // it.
            forcedHeight = height;
            if (height != getMeasuredHeight()) {
                int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                        MeasureSpec.getMode(heightMeasureSpec));
                setMeasuredDimension(widthMeasureSpec, newHeightMeasureSpec);
                setMinHeight(height);
            }
        }
    }

    private int forcedHeight = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once forcedHeight is non-zero, every measurement uses it as the size while keeping the
        // parent's measure mode.
        if (forcedHeight != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(forcedHeight,
                    MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Removing the pending run means that several measure passes before it runs leave one
        // queued run, carrying the latest specs.
        removeCallbacks(measureRunnable);
        measureRunnable.widthMeasureSpec = widthMeasureSpec;
        measureRunnable.heightMeasureSpec = heightMeasureSpec;
        post(measureRunnable);
    }

    /**
     * 头部滚到顶
     */
    void scrollToHeader(final ViewGroup view) {
        // Walks up through ancestor ViewGroups until a FenshiFrameLayout is found; it stops
        // without scrolling at the first parent that is neither.
        if (view != null) {
            final ViewParent parent = view.getParent();
            if (parent instanceof FenshiFrameLayout) {
                ((FenshiFrameLayout) parent).scroll2PageHeaderView();
            } else if (parent instanceof ViewGroup) {
                scrollToHeader((ViewGroup) parent);
            }
        }
    }

    /**
     * Walks up to the first FenshiOutScrollView ancestor and changes the top view only when that
     * scroll view is in top-view mode and its parent is a FenshiFrameLayout; a null parent ends
     * the walk.
     */
    void setTopViewVisibility(final ViewGroup view, final int visibility) {
        if (view != null) {
            final ViewParent parent = view.getParent();
            if (parent instanceof FenshiOutScrollView) {
                final boolean topViewMode = ((FenshiOutScrollView) parent).isTopViewMode();
                final ViewParent parentOfParent = parent.getParent();
                if (topViewMode && parentOfParent instanceof FenshiFrameLayout) {
                    ((FenshiFrameLayout) parentOfParent).setTopViewVisibility(visibility);
                }
            } else {
                setTopViewVisibility((ViewGroup) parent, visibility);
            }
        }
    }

    private void bindScrollListener() {
        // The direct parent must be a TabContentView; the scroll listener is found by a search of
        // this view's subtree.
        TabContentView tabcontentView = (TabContentView) getParent();
        TabScrollListener scroller = findScrollListener(this);
        if (scroller != null) {
            tabcontentView.setCurrentScrollListener(scroller);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key events are not passed to children here; the back action goes through the title
        // bar listener set in onForeground.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Depth-first in child order: this view is checked first, then each child and its subtree, and
     * the first match is returned.
     */
    private TabScrollListener findScrollListener(final ViewGroup view) {
        if (view instanceof TabScrollListener) {
            return (TabScrollListener) view;
        } else {
            final int childCount = view.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = view.getChildAt(i);
                TabScrollListener scroller = null;
                if(child instanceof TabScrollListener){
                    scroller = (TabScrollListener) child;
                }  else if (child instanceof ViewGroup){
                    scroller = findScrollListener((ViewGroup) child);
                }

                if(scroller != null){
                    return scroller;
                }
            }
        }
        return null;
    }

    /**
     * Runs on the main looper and ignores messages that have no function name or no params.
     * "stat", the scroll names, "isSupportLGTPost" and the box names match ignoring case, while
     * "deleteDraft" and "toTop" must match exactly.
     */
    final class LgtPostsHandler extends Handler {
        LgtPostsHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == MSGTAG) {
                final CallbackMessage message = (CallbackMessage) msg.obj;
                final String type = message.functionName;
                if (!TextUtils.isEmpty(type) && message.params != null) {
                    if ("stat".equalsIgnoreCase(type)) {
                        handleStat(message.params);
                    } else if ("isWebHandleLeftScroll".equalsIgnoreCase(type)) {
                        handleLeftScroll(message.params);
                    } else if ("isWebHandleDownScroll".equalsIgnoreCase(type)) {
                        handleDownScroll(message.params);
                    } else if ("isSupportLGTPost".equalsIgnoreCase(type)) {
                        handleSupportPost(message.params);
                    } else if ("discussBox".equalsIgnoreCase(type) || "replyBox".equalsIgnoreCase(type)) {
                        // The draft manager gets the current page URL and user id before the box
                        // type, so the draft is stored under this page and user; the bridge then
                        // opens the input box with the page's params.
                        DraftManager.getInstance().setPageInfo(url, MiddlewareProxy.getUserId());
                        DraftManager.getInstance().setBoxType(type);
                        lgtPostBridge.setBoxType(type);
                        lgtPostBridge.setCategory(DraftCategoryHelper.getCategory());
                        lgtPostBridge.showInputBox(message.params);
                    } else if ("deleteDraft".equals(type)) {
                        DraftManager.getInstance().setPageInfo(url, MiddlewareProxy.getUserId());
                        DraftManager.getInstance().setBoxType(type);
                        lgtPostBridge.setBoxType(type);
                        lgtPostBridge.deleteDraft();
                    }else if ("toTop".equals(type)){
                        scrollToHeader(LgtPosts.this);
                    }
                }
            }
        }
    }

    /**
     * 添加草稿接口
     */
    private DraftEditor lgtPostBridge = new DraftEditor();
    /**
     * 事件处理
     */
    private final Handler messageHandler = new LgtPostsHandler(Looper.getMainLooper());

    /**
     * The only message code used; callback posts with it and the handler ignores other codes.
     */
    private static final int MSGTAG = 0x0000;//handler的消息标识
}
