/*
 * Hosts a tab web page whose browser view is created lazily on foreground, destroyed on theme
 * change or removal, and re-created on the next foreground. onForeground inflates or refreshes the
 * TabBrower, wires its override-URL and disallow-intercept listeners, moves the current statistic
 * into stored form, and runs a page script after 100 ms. Scroll ownership is shared through two
 * flags: isLeftScroll, set by the page through callback, and disallowIntercept, set by the
 * browser. A PageScroller found in the root view reads both flags. onBackground records a
 * timestamp that onForeground uses to decide whether to reload.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.evtanix.android.component.fenshitab.TabBrower;
import com.evtanix.android.component.webjs.SetMaidian;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.ProcessNotifier;
import unnamed.CallbackHandler;
import unnamed.BrowserCallback;
import unnamed.FrameIdProvider;
import unnamed.BrowserFieldHandler;
import unnamed.ComponentContainerListener;
import unnamed.PageScroller;
import unnamed.TitleStruct;
import unnamed.CbasLogger;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;

public class NewsTuiJian extends TabCommonBrowserLayout implements ProcessNotifier, CallbackHandler,TabBrower.DisallowInterceptListener, ComponentContainerListener, ThemeChangeListener, FrameIdProvider {

    /**
     * Set by the override-URL listener registered in onForeground; while true, the next foreground
     * skips the timed reload, and the flag is then cleared.
     */
    private boolean overrideUrlFlag = false;
    private TabBrower tabBrowser;
    /**
     * Milliseconds written in onBackground and compared in onForeground; it starts at 0, but that
     * only matters once tabBrowser exists.
     */
    private long lastBackgroundTime = 0;
    /**
     * Written only from the page's "isWebHandleLeftScroll" callback and read by the intercept
     * listener on the PageScroller.
     */
    private boolean isLeftScroll = false;
    public static final String KEY_IS_LEFT_SCROLL = "isLeftScroll";
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    PageScroller interceptScroller;
    /**
     * Mirrors the browser's disallow state through onDisallowInterceptChange.
     */
    protected boolean disallowIntercept = false;

    public NewsTuiJian(Context context) {
        super(context);
    }

    public NewsTuiJian(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void callback(final BrowserCallback.CallbackMessage message) {
        super.callback(message);
        // The work is posted to the UI thread, so the flag changes and browser field updates
        // happen on the same thread as the touch listener that reads them.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if ("isWebHandleLeftScroll".equals(message.name)) {
                    String params = message.params.get(KEY_IS_LEFT_SCROLL);
                    // Only the exact strings "true" and "false" change the flag; a missing or
                    // other value leaves the previous state.
                    if (TRUE.equals(params)) {
                        isLeftScroll = true;
                    } else if (FALSE.equals(params)) {
                        isLeftScroll = false;
                    }
                } else if (message != null && "setBrowserField".equals(message.name)) {
                    // Applies the message to the inherited browser field, not to tabBrowser.
                    BrowserFieldHandler browserFieldHandler = BrowserFieldHandler.create(message, browser);
                    browserFieldHandler.apply();
                }
            }
        });
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setShowTitle(false);
        return titleStruct;
    }

    /**
     * Returns null before the first onForeground and after updateProgressBarTheme has destroyed
     * the view.
     */
    public WebView getWeb() {
        return tabBrowser;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void onFinishInflate() {
        initTheme();
        initBaseView();

        // 主题更改
        ThemeManager.addThemeChangeListener(this);
    }

    private void initProgressBar() {
        // Requires tabBrowser to be non-null; both callers invoke this only after creating or
        // checking it.
        tabBrowser.loadUrl(getCurrentLoadUrl());
    }

    @Override
    public int OnNotifyProcess(String desc) {
        return 0;
    }

    /**
     * 移除并销毁WebView
     */
    private void updateProgressBarTheme() {
        if (tabBrowser != null) {
            // Children are removed before destroy so that no destroyed WebView stays attached;
            // nulling the field makes the next onForeground inflate a fresh one.
            removeAllViews();
            tabBrowser.onRemove();
            tabBrowser.destroy();
            tabBrowser = null;
        }
    }

    @Override
    public void onForeground() {
        SetMaidian.setMaidian = null;
        // Re-applies the theme if it changed while this page was in the background, then records
        // the theme now in use.
        if (this.getCurrentTheme() != ThemeManager.getCurrentTheme()) {
            initTheme();
        }

        if (tabBrowser != null) {
            tabBrowser.onForeground();
        }

        this.setCurrentTheme(ThemeManager.getCurrentTheme());
        // Happens on the first foreground, or after a theme change or removal destroyed the
        // previous browser.
        if (tabBrowser == null) {
            tabBrowser = (TabBrower) LayoutInflater.from(getContext()).inflate(R.layout.view_tab_browser, null);
            tabBrowser.setOnWebViewLoadProgressListener(this);
            tabBrowser.setLoadFinishedListener(tabBrowser);
            addView(tabBrowser);
            initProgressBar();
        } else {
            // If the browser is showing the error page, the original URL is loaded again instead
            // of reloading the error page.
            if (getErrorUrl().equals(tabBrowser.getUrl())) {
                initProgressBar();
            } else {
                // Example: 660000 ms in the background exceeds 600000, so the page reloads; 300000
                // ms does not. If the page navigated by URL override, no reload happens either
                // way, and the flag is cleared in both cases.
                long interval = System.currentTimeMillis() - lastBackgroundTime;
                if (!overrideUrlFlag && interval > 600000L) {
                    // 在后台超过600000毫秒才重新加载网页
                    tabBrowser.reload();
                }
                overrideUrlFlag = false;
            }
        }

        // Registered on every foreground, so a listener is present whether the browser is new or
        // reused.
        tabBrowser.setOnTabBrowserOverrideUrlListener(new TabBrower.OverrideUrlListener() {

            @Override
            public void onOverrideUrl() {
                overrideUrlFlag = true;
            }
        });
        // Paired with onBackground, which detaches this listener so disallow changes are not
        // received while hidden.
        tabBrowser.setTabBrowserDisallowInterceptTouchListener(this);
        addProgressBar();

        CbasLogger.flush();
        // The script runs 100 ms later; the null check covers the browser being destroyed in that
        // interval.
        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabBrowser != null) {
                    tabBrowser.loadUrl("javascript:callNativeHandler(\"SetChannelWebToSendMaiDian\",\"\")");
                }
            }
        }, 100);

        // The lookup and the listener registration happen only while interceptScroller is still
        // null, so at most one listener is added per instance. The listener answers true whenever
        // the page claims the left scroll or the browser disallows interception.
        if (interceptScroller == null) {
            interceptScroller = (PageScroller) getRootView().findViewById(R.id.queue_scroller);
            if (interceptScroller != null) {
                interceptScroller.addInterceptTouchListener(new PageScroller.InterceptTouchListener() {
                    @Override
                    public boolean isNeedInterceptTouchEvent(MotionEvent ev) {
                        if (isLeftScroll || disallowIntercept) {
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }


    private void addProgressBar() {
        // If a current statistic exists, its value is copied into the stored one and the pending
        // statistic is cleared; otherwise nothing changes.
        StatParam para = StatisticsUtil.getCurrentStat();
        if (para != null) {
            StatParam storedStat = StatisticsUtil.getStoredStat();
            if (storedStat == null) {
                // The fallback key 2708 matches the id returned by getCurFrameid.
                storedStat = new StatParam(String.valueOf(2708));
            }
            if (!StatisticsUtil.isStatEnabled(para.getKey())) {
                storedStat.needUpload = true;
            }
            storedStat.setValue(para.getValue());
            StatisticsUtil.saveStat(storedStat);
            StatisticsUtil.setPendingStat(null);
        }

    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (tabBrowser != null) {
            tabBrowser.setTabBrowserDisallowInterceptTouchListener(null);
            tabBrowser.onBackground();
        }
        lastBackgroundTime = System.currentTimeMillis();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Destroys the browser and unregisters the theme listener that onFinishInflate added.
        updateProgressBarTheme();
        ThemeManager.removeThemeChangeListener(this);
        updateProgressBarTheme();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void notifyThemeChanged() {
        initTheme();
        // Destroying the browser here makes the next onForeground inflate one styled for the new
        // theme.
        updateProgressBarTheme();
    }

    @Override
    public int getCurFrameid() {
        return 2708;
    }

    @Override
    public void onDisallowInterceptChange(boolean isDisallow) {
        disallowIntercept = isDisallow;
    }
}
