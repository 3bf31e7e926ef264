/*
 * Wraps a TabBrower web view inside a stock tab. parseRuntimeParam takes the URL, stock and page
 * name from a TabPageParam and loads the page, and the lifecycle calls are forwarded to the
 * browser. The applied theme is tracked in currentTheme and pushed to the page by swapping a theme
 * suffix in the user agent and reloading; an errored load is replaced by a day or night error
 * page. A pull-style progress header follows the refreshing flag, and the time between foreground
 * and background is reported as stay time. "stat" messages from page scripts are turned into
 * statistics events and answered.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.TabBrower;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BrowserFieldHandler;
import unnamed.BrowserCallback;
import unnamed.TabPageParam;
import unnamed.PagerListener;
import unnamed.PageLifecycle;
import unnamed.BrowserEventListener;
import unnamed.RefreshManager;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.ActivityHolder;
import unnamed.InputMethodHelper;
import unnamed.DimenUtil;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;

public class TabCommonBrowserLayout extends RelativeLayout implements BrowserCallback, PagerListener, PageLifecycle {
    /**
     * Marker searched for in currentLoadUrl; reloadCurrentUrl swaps any URL containing it for the
     * themed error page.
     */
    public static final String ERROR_URL_KEY = "webview_tab_request_error";
    private LinearLayout headerView;
    protected View progressBar;
    /**
     * Mirrors whether progressBar sits in headerView; setRefreshIng and stopRefresh keep the flag
     * and the view in step.
     */
    private boolean refreshing = false;
    /**
     * Set on each onForeground and read by reportStayTime. Its starting value of 0 suppresses the
     * report.
     */
    private long lastForegroundTime = 0;
    private int minHeight = 0;
    /**
     * The theme last applied to the page, compared with ThemeManager to decide on restyling and
     * reloading.
     */
    private int currentTheme = ThemeManager.getCurrentTheme();
    private String currentLoadUrl = null;
    protected EQBasicStockInfo stockInfo;
    /**
     * Input mode saved by onForeground and restored by onBackground.
     */
    private int savedInputMethod = 0;
    /**
     * cbasId of the last TabPageParam, used as the first part of stay-time and statistics ids.
     */
    private String pageName;
    public TabBrower browser;

    public TabCommonBrowserLayout(Context context) {
        super(context);
    }

    public TabCommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initProgressBar() {
        // Inflated without a parent and attached to headerView only while a refresh is shown.
        this.progressBar = inflate(getContext(), R.layout.view_pull_progressbar, null);
        updateProgressBarTheme();
    }

    /**
     * Must run before any refresh is shown. Until then progressBar and headerView are null, and
     * adding or removing the bar does nothing.
     */
    public void initBaseView() {
        initProgressBar();
        this.headerView = (LinearLayout) findViewById(R.id.headerview);
    }

    public String getCurrentLoadUrl() {
        return this.currentLoadUrl;
    }

    public void setCurrentLoadUrl(String currentLoadUrl) {
        this.currentLoadUrl = currentLoadUrl;
    }

    public int getCurrentTheme() {
        return this.currentTheme;
    }

    public void setCurrentTheme(int currentTheme) {
        this.currentTheme = currentTheme;
    }

    private void updateProgressBarTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        if (this.progressBar != null) {
            setProgressBarColor(this.progressBar, textColor);
        }
    }

    /**
     * Expects the three pull_to_refresh children inside the given view. The progress drawable is a
     * ClipDrawable of the color with gravity 3 (Gravity.LEFT) and orientation 1
     * (ClipDrawable.HORIZONTAL), so it fills from the left.
     */
    private void setProgressBarColor(View headerView, int color) {
        ((TextView) headerView.findViewById(R.id.pull_to_refresh_text)).setTextColor(color);
        ((TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at)).setTextColor(color);
        ((ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress)).setProgressDrawable(new ClipDrawable(new ColorDrawable(color), 3, 1));
    }

    public boolean isRefreshIng() {
        return this.refreshing;
    }

    public void setRefreshIng() {
        this.refreshing = true;
        addProgressBar();
    }

    private void addProgressBar() {
        // Adds the bar only into an empty header, so the same view is never added twice; Android
        // rejects adding a view that already has a parent.
        if (this.progressBar != null && this.headerView != null && this.headerView.getChildCount() <= 0) {
            this.headerView.addView(this.progressBar);
        }
    }

    private void removeProgressBar() {
        if (this.progressBar != null && this.headerView != null && this.headerView.getChildCount() > 0) {
            this.headerView.removeView(this.progressBar);
        }
    }

    protected void stopRefresh() {
        removeProgressBar();
        this.refreshing = false;
    }

    public void initWebViewTheme() {
        // Skipped until a URL is known. The old theme's suffix in the user agent becomes the new
        // one: going from theme 0 to 1 turns "hxtheme/0" into "hxtheme/1". A user agent without
        // the old suffix stays unchanged, and currentTheme must still hold the old theme at this
        // point.
        if (this.currentLoadUrl != null && this.browser != null) {
            this.browser.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
            WebSettings settings = this.browser.getSettings();
            String userAgent = settings.getUserAgentString();
            if (userAgent != null) {
                settings.setUserAgentString(userAgent.replace(themeSuffix(this.currentTheme), themeSuffix(ThemeManager.getCurrentTheme())));
            }
        }
    }

    private void reloadCurrentUrl() {
        if (this.currentLoadUrl != null) {
            // The same text as ERROR_URL_KEY. An errored load is retried with the current theme's
            // error page instead of the stored URL.
            if (this.currentLoadUrl.indexOf("webview_tab_request_error") != -1) {
                loadUrl2(getErrorUrl());
            } else {
                loadUrl2(this.currentLoadUrl);
            }
        }
    }

    /**
     * For example, theme 1 gives "hxtheme/1".
     */
    private String themeSuffix(int theme) {
        StringBuffer sb = new StringBuffer();
        sb.append("hxtheme").append("/").append(theme);
        return sb.toString();
    }

    public int OnNotifyProcess(String jsonString) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onBackground() {
        // Undoes what onForeground set up, first the back listener and then the input mode. Any
        // running refresh is ended before the stay time is reported.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
        setInputMethod(false);
        if (isRefreshIng()) {
            stopRefresh();
        }
        reportStayTime();
        if (this.browser != null) {
            this.browser.onBackground();
        }
    }

    private void setInputMethod(boolean enable) {
        // true saves the current mode and switches to 18. false restores the saved mode, which is
        // still 0 if onForeground never ran.
        if (enable) {
            this.savedInputMethod = InputMethodHelper.getMode();
            InputMethodHelper.setMode(18);
            return;
        }
        InputMethodHelper.setMode(this.savedInputMethod);
    }

    @Override
    public void onForeground() {
        // setTheme must see the old currentTheme, because initWebViewTheme needs it to find the
        // suffix to replace. The field is brought up to date only afterwards.
        if (this.currentTheme != ThemeManager.getCurrentTheme()) {
            setTheme();
        }
        this.currentTheme = ThemeManager.getCurrentTheme();
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null && this.browser != null) {
            // The browser receives title-bar back presses while this tab is in front; onBackground
            // removes it again.
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this.browser);
        }
        setInputMethod(true);
        // The start of the span that reportStayTime measures.
        this.lastForegroundTime = System.currentTimeMillis();
        if (this.browser != null) {
            this.browser.onForeground();
        }
    }

    public void setTheme() {
        // The order matters: colors first, then the user agent swap that reads the old theme, then
        // the reload. loadUrl2 performs the reload when the theme differs from currentTheme or the
        // URL has changed.
        initTheme();
        initWebViewTheme();
        reloadCurrentUrl();
    }

    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        updateProgressBarTheme();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initTheme();
        this.currentTheme = ThemeManager.getCurrentTheme();
        // May be absent from the layout, in which case setBrowser can attach one later.
        this.browser = (TabBrower) findViewById(R.id.browserlist);
        if (this.browser != null) {
            this.browser.setOnWebViewLoadProgressListener(this);
        }
        // Baseline value that getMinHeight returns.
        this.minHeight = getSuggestedMinimumHeight();
    }

    public void setBrowser(TabBrower tabBrower) {
        // Only the first browser is taken; later calls are ignored while one is set.
        if (this.browser == null) {
            this.browser = tabBrower;
            // -1 is MATCH_PARENT and rule 3 is RelativeLayout.BELOW, so the browser fills the
            // space under the first child when there is one.
            LayoutParams params = new LayoutParams(-1, -1);
            View cantentView = getChildAt(0);
            if (cantentView != null) {
                params.addRule(3, cantentView.getId());
            }
            addView(this.browser, params);
            this.browser.initTabBrowserByNew();
            this.browser.setOnWebViewLoadProgressListener(this);
            this.minHeight = getSuggestedMinimumHeight();
        }
    }

    @Override
    public void onRemove() {
        // Listeners are cleared before onRemove, so no load callback reaches this layout after
        // removal.
        if (this.browser != null) {
            this.browser.setLoadFinishedListener(null);
            this.browser.setOnWebViewLoadProgressListener(null);
            this.browser.onRemove();
            removeView(this.browser);
        }
    }

    @Override
    public void onActivity() {
        if (this.browser != null) {
            this.browser.onBrowserActivity();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Cleared first, so a param that cannot be used leaves no stale URL for reloadCurrentUrl.
        this.currentLoadUrl = null;
        if (param != null) {
            // Only value type 54 is unpacked. Any non-null param still installs the load-finished
            // listener below.
            if (param.getValueType() == 54) {
                RefreshManager.getInstance().clear();
                Object runtimeData = param.getValue();
                if (runtimeData instanceof TabPageParam) {
                    TabPageParam pageParam = (TabPageParam) runtimeData;
                    this.currentLoadUrl = pageParam.url;
                    this.stockInfo = pageParam.stockInfo;
                    this.pageName = pageParam.cbasId;
                    if (this.currentLoadUrl != null) {
                        // Restyles before loading, so initWebViewTheme still sees the old theme
                        // and the page is requested with the new user agent.
                        if (this.currentTheme != ThemeManager.getCurrentTheme()) {
                            initTheme();
                            initWebViewTheme();
                            this.currentTheme = ThemeManager.getCurrentTheme();
                        }
                        loadUrl2(this.currentLoadUrl);
                    }
                }
            }
            if (this.browser != null) {
                // Replaced on each call. Every finished load then reaches
                // onCurrentWebPageLoadFinished, which subclasses can override.
                this.browser.setLoadFinishedListener(new BrowserEventListener() {
                    @Override
                    public void onLoadFinished(String url, String title) {
                        TabCommonBrowserLayout.this.browser.getWebViewContentHeight();
                        TabCommonBrowserLayout.this.onCurrentWebPageLoadFinished();
                    }
                });
            }
        }
    }

    /**
     * Empty hook, called after each page load finishes.
     */
    protected void onCurrentWebPageLoadFinished() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void notifyShowProgressBar() {
        // Both notifications are idempotent through refreshing, so repeated show or dismiss calls
        // do not stack.
        if (!this.refreshing) {
            setRefreshIng();
        }
    }

    @Override
    public void notifyDismissProgressBar() {
        if (isRefreshIng()) {
            stopRefresh();
        }
    }

    private void reportStayTime() {
        // Stay time is reported only after a foreground, for a positive span, and with a stock
        // set. The id is page.market.code.milliseconds, with "null" for a missing part: page news,
        // market 17, code 600000 and 5300 ms give "news.17.600000.5300". A null page name becomes
        // "null", but an empty one stays empty.
        long stayTime = System.currentTimeMillis() - this.lastForegroundTime;
        if (this.lastForegroundTime > 0 && stayTime > 0 && this.stockInfo != null) {
            StringBuffer sb = new StringBuffer().append(this.pageName == null ? "null" : this.pageName).append(".").append(TextUtils.isEmpty(this.stockInfo.mMarket) ? "null" : this.stockInfo.mMarket).append(".").append(TextUtils.isEmpty(this.stockInfo.mStockCode) ? "null" : this.stockInfo.mStockCode).append(".").append(stayTime);
            StatisticsUtil.saveStayTime(sb.toString());
        }
    }

    public int getMinHeight() {
        return this.minHeight;
    }

    public void setMinHeight(int minHeight) {
        // Keeps the stored value and the view's minimum height in step.
        this.minHeight = minHeight;
        setMinimumHeight(minHeight);
    }

    protected int getOtherViewHeight() {
        // Sums the bottom bar, title bar, tab bar and system bar heights in pixels. The title bar
        // counts as 0 when absent, and when it is a TitleBar, ScreenUtils.getTitleBarHeight is
        // used instead of its measured height.
        int bottombar = (int) DimenUtil.instance.getDimension(R.dimen.stock_bottom_height);
        View rootView = getRootView();
        int hexin_titlebar = rootView.findViewById(R.id.page_title_bar) == null ? 0 : rootView.findViewById(R.id.page_title_bar).getHeight();
        if (rootView.findViewById(R.id.page_title_bar) instanceof TitleBar) {
            int scrheight = ScreenUtils.getTitleBarHeight();
            if (scrheight != hexin_titlebar) {
                hexin_titlebar = scrheight;
            }
        }
        int tabbarHeight = getResources().getDimensionPixelSize(R.dimen.fenshi_tabbar_height);
        int systemBarHeight = ScreenUtils.getSystemBarHeight(getContext(), ActivityHolder.getActivity());
        return bottombar + hexin_titlebar + tabbarHeight + systemBarHeight;
    }

    public void loadUrl2(String url) {
        // currentLoadUrl is updated even when no reload happens. The browser reloads only for a
        // new URL or a theme change, so the same URL under the same theme is left alone. With no
        // browser or a null URL, nothing changes.
        if (this.browser != null && url != null) {
            this.currentLoadUrl = url;
            if (!url.equals(this.browser.getCustomerUrl()) || this.currentTheme != ThemeManager.getCurrentTheme()) {
                this.currentTheme = ThemeManager.getCurrentTheme();
                this.browser.loadUrl(url);
            }
        }
    }

    protected String getErrorUrl() {
        // Theme 0 gets the day error page; any other theme gets the night one.
        String requesterrorUrl = ResourceManager.getInstance().getString(ThemeManager.getCurrentTheme() == 0 ? R.string.webview_tab_requesterror_url : R.string.webview_tab_requesterror_url_night);
        return requesterrorUrl;
    }

    @Override
    public void callback(final BrowserCallback.CallbackMessage message) {
        // Handling is moved onto the UI thread through UiThreadHelper before the browser is
        // touched.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // setBrowserField is applied to the browser directly. Any other message, null
                // included, goes to handleJsEvent, which drops anything it does not handle.
                if (message != null && "setBrowserField".equals(message.methodName)) {
                    BrowserFieldHandler fieldHandler = BrowserFieldHandler.create(message, TabCommonBrowserLayout.this.browser);
                    fieldHandler.execute();
                    return;
                }
                TabCommonBrowserLayout.this.handleJsEvent(message);
            }
        });
    }

    private void handleJsEvent(BrowserCallback.CallbackMessage message) {
        if (message != null) {
            String method = message.methodName;
            if (!TextUtils.isEmpty(method)) {
                Map<String, String> paramMap = message.params;
                // Only "stat", in any letter case and with parameters, is handled; other methods
                // are ignored.
                if (paramMap != null && "stat".equalsIgnoreCase(method)) {
                    handleStatEvent(paramMap);
                }
            }
        }
    }

    private void handleStatEvent(Map<String, String> paramMap) {
        String type = paramMap.get("type");
        String obj = paramMap.get("object");
        String toResourcesId = paramMap.get("to_resourcesid");
        String toFrameId = paramMap.get("to_frameid");
        String toSCode = paramMap.get("to_scode");
        String targid = paramMap.get("targid");
        String actionType = paramMap.get("action_type");
        String object = buildStatObject(obj);
        // A given targid is stored as the target id before the event is sent.
        if (!TextUtils.isEmpty(targid)) {
            StatisticsUtil.setTargetId(targid);
        }
        // A frame or resource id marks a jump, which is sent with a StatParam carrying those ids
        // and the target stock code. Otherwise a plain event is sent.
        if (!TextUtils.isEmpty(toFrameId) || !TextUtils.isEmpty(toResourcesId)) {
            StatParam statParam = new StatParam(toFrameId, null, toResourcesId);
            statParam.setStockCode(toSCode);
            StatisticsUtil.sendCbasWithJump(toCbasType(type, actionType), object, false, null, this.stockInfo, statParam);
        } else {
            StatisticsUtil.sendCbas(toCbasType(type, actionType), object, this.stockInfo, false);
        }
        // The page always gets {"code":"0"} back, whichever event was sent.
        JSONObject json = new JSONObject();
        try {
            json.put("code", "0");
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        NotifyWebHandleEvent.responseToWeb(json);
    }

    private String buildStatObject(String obj) {
        // Starts from "null", or from "fenshi_" plus pageName, and appends obj from its first dot
        // onward. Page news with obj "a.b.c" gives "fenshi_news.b.c", and an obj without a dot
        // adds nothing.
        String statObject = "null";
        if (!TextUtils.isEmpty(this.pageName)) {
            statObject = String.format("fenshi_%s", this.pageName);
        }
        if (!TextUtils.isEmpty(obj)) {
            int index = obj.indexOf(".");
            if (index != -1) {
                statObject = statObject + obj.substring(index);
            }
        }
        return statObject;
    }

    private int toCbasType(String type, String actionType) {
        // The type defaults to 1, and a numeric type replaces it. Only when the result is still 1
        // does a numeric action_type take over: type "1" with action "3" gives 3, while type "2"
        // gives 2 whatever the action.
        int cType = 1;
        if (StringUtils2.isNumeric(type)) {
            cType = Integer.parseInt(type);
        }
        if (cType == 1 && StringUtils2.isNumeric(actionType)) {
            cType = Integer.parseInt(actionType);
        }
        return cType;
    }
}
