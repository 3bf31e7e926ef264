/*
 * Hosts a Browser web view that loads a page described by a CommonBrowserEntity and mirrors the
 * page title into the shared title bar. The entity arrives through parseRuntimeParam and is loaded
 * either by handing the browser to the entity's Sonic session client or by a direct URL load.
 * Titles reported by the browser are stored in title, and refreshTitleBar pushes a rebuilt
 * TitleStruct only when the entity asked for a dynamic title. Foreground and container-background
 * calls come in pairs: the first saves the input mode and registers the soft-input, back-action
 * and title listeners, the second removes them and restores the saved mode. onRemove destroys the
 * Sonic session, and onComponentContainerRemove drops the browser.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.webjs.SonicJavaScriptInterface;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.tencent.sonic.sdk.SonicSession;

import unnamed.ComponentContainerListener;
import unnamed.BrowserCallback;
import unnamed.BrowserSonicSessionClient;
import unnamed.CommonBrowserEntity;
import unnamed.InputMethodHelper;
import unnamed.Log2;
import unnamed.MainThreadHelper;
import unnamed.PageComponent;
import unnamed.PageTitleProvider;
import unnamed.RefreshManager;
import unnamed.ScreenUtils;
import unnamed.SonicSessionHelper;
import unnamed.TitleBarHelper;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.UiManager;

/**
 * description ： 港股通开户Navbar适配。
 * 兼容Sonic流程。
 * 支持 title_bar 配置。
 * 支持设置静态Title。
 */
public class GMGKaiHuBrowserLayout extends RelativeLayout
        implements BrowserCallback, Browser.RefreshTitleBarListener, PageComponent, ComponentContainerListener {

    /**
     * Tag for the debug log written in refreshTitleBar.
     */
    private final static String TAG = GMGKaiHuBrowserLayout.class.getSimpleName();
    /**
     * Input mode saved when setInputMethod(true) runs and restored by setInputMethod(false); it
     * stays 0 until the first enable.
     */
    private int savedInputMethod = 0;
    // 内容显示区域的高度的最大值
    protected int contentHeight;
    // 是否需要Browser动态Title
    private boolean needBrowserTitle;
    /**
     * Session taken from the loaded entity; onRemove destroys it and clears it.
     */
    private SonicSession sonicSession;

    /**
     * Set by the window attach and detach callbacks; setInputMethod does nothing while it is
     * false.
     */
    private boolean isAttached;
    protected Browser browser;
    private String title;

    public GMGKaiHuBrowserLayout(Context context) {
        super(context);
    }

    public GMGKaiHuBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a Browser with this id, because every later method
        // works through this field.
        browser = findViewById(R.id.browserlist);
        // Both title listeners do the same two steps, so a title from either source is stored
        // first and then pushed to the title bar.
        browser.setOnReceiveWebPageTitleListener(new Browser.OnReceiveWebPageTitleListener() {
            @Override
            public void onReceiveWebPageTitle(String view, String s) {
                setTitle(s);
                refreshTitleBar();
            }
        });
        browser.setPageTitleLoadListener(new Browser.onPageTitleLoadListener() {
            @Override
            public void onTitleLoad(String s) {
                setTitle(s);
                refreshTitleBar();
            }
        });
        // Starts from the screen height and, below API 19, subtracts the status bar height; the
        // result is passed to registerListenerForSoftInput in onForeground.
        if (Build.VERSION.SDK_INT >= 19) {
            contentHeight = ScreenUtils.getScreenHeight(HexinApplication.getInstance());
        } else {
            contentHeight = ScreenUtils.getScreenHeight(HexinApplication.getInstance()) - ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
        }
        // 有NavigationBar时减去其高度
        if (ScreenUtils.hasNavigationBar()) {
            // For example, a 1920 px screen on API 19+ with a 126 px navigation bar gives a
            // contentHeight of 1794.
            contentHeight = contentHeight - ScreenUtils.getNavigationBarHeight(getContext());
        }
    }

    /**
     * 设置页面标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Always returns 0 and ignores its argument.
     */
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Undoes the browser side of onForeground by pausing the browser and removing the
        // soft-input listener registered there.
        if (browser != null) {
            browser.onBackground();
            browser.removeSoftInputListener();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    /**
     * 设置键盘输入模式
     */
    protected void setInputMethod(boolean enable) {
        // Enabling saves the current mode before switching to mode 18, so a later disable restores
        // what was there before. A helper exception is logged and leaves the mode as it was.
        if (isAttached) {
            try {
                if (enable) {
                    savedInputMethod = InputMethodHelper.getInputMethodMode();
                    InputMethodHelper.setInputMethodMode(18);
                } else {
                    InputMethodHelper.setInputMethodMode(savedInputMethod);
                }
            } catch (Exception e) {
                Log2.logException(e);
            }
        }
    }

    @Override
    public void onForeground() {
        // Resumes the browser, takes focus with the input mode set, registers the soft-input
        // listener with contentHeight, then routes the title bar's back action to the browser and
        // applies the title bar.
        if (browser != null) {
            browser.onForeground();
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        setInputMethod(true);
        requestFocus();
        if (browser != null) {
            // 注册软键盘监听
            browser.registerListenerForSoftInput(contentHeight);
        }
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            TitleBar tb = uiManager.getTitleBar();
            if (tb != null) {
                // The browser handles back presses from the title bar until
                // onComponentContainerBackground removes this listener.
                tb.setOnBackActionOnTopListener(browser);
                TitleBarHelper.applyTitleBar(tb);
            }
        }
    }

    @Override
    public void onRemove() {
        if (browser != null) {
            browser.onRemove();
        }
        // 解除Browser对SonicSession的引用后再销毁
        browser.setSonicSession(null);
        // Clearing the field after destroy means a second onRemove does not destroy the session
        // again.
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only value type 19 is handled. The value is cast to CommonBrowserEntity, and the refresh
        // state is reset before the page loads.
        if (eqParam.getValueType() == 19) {
            RefreshManager.getInstance().reset();
            loadBrowserEntity((CommonBrowserEntity) eqParam.getValue());
        }
    }


    private void loadBrowserEntity(CommonBrowserEntity entity) {
        // A null entity or an empty URL loads nothing, and needBrowserTitle and sonicSession keep
        // their previous values.
        if (entity != null && !TextUtils.isEmpty(entity.url)) {
            needBrowserTitle = entity.needTitle;
            sonicSession = entity.sonicSession;
            //Use Sonic
            BrowserSonicSessionClient client = null;
            // With a session, the browser gets the session and the session's client is cast to
            // BrowserSonicSessionClient. The "sonic" JavaScript interface is added on both paths
            // before anything loads.
            if (sonicSession != null) {
                browser.setSonicSession(sonicSession);
                client = (BrowserSonicSessionClient) sonicSession.getSessionClient();
            }
            // 注册前端回调
            browser.addJavascriptInterface(new SonicJavaScriptInterface(entity), "sonic");
            //使用Sonic框架
            if (client != null) {
                // 将Browser绑定到session
                client.attachBrowser(browser);
                // 通知session页面已准备好
                client.clientReady();
            } else if (!TextUtils.isEmpty(entity.url)) {
                // With no Sonic client, the URL is loaded directly.
                browser.loadCustomerUrl(entity.url);
            }
        }
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        // Replaces a null title with an empty string, so title views are never given null.
        if (title == null) {
            title = "";
        }
        return title;
    }

    /**
     * 创建Browser浏览所需的Entity.
     *
     * @param url  目标地址
     * @param type 页面加载Model.
     *             0：普通模式
     *             1：Sonic模式
     */

    public static CommonBrowserEntity createCommonBrowserEnity(String name, String url, int type) {
        // createTime is stamped with the current time. Only type 1 creates a Sonic session, so any
        // other type leaves sonicSession null and loadBrowserEntity falls back to a direct URL
        // load.
        CommonBrowserEntity entity = new CommonBrowserEntity();
        entity.createTime = System.currentTimeMillis();
        if (type == 1) {
            entity.sonicSession = SonicSessionHelper.createSession(url);
        }
        entity.name = name;
        entity.url = url;
        return entity;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = buildTitleStruct();
        return titleStruct;
    }

    /**
     * 创建一个Html动态Title
     */
    private TitleStruct buildTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The factory's view is cast to a TextView with LinearLayout parameters and widened to
        // wrap its content, so a long title scrolls as a centred single-line marquee.
        TextView textView = (TextView) TitleBarViewFactory.createTitleView(getContext(), getTitle());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat indefinitely.
        textView.setMarqueeRepeatLimit(-1);
        textView.setSingleLine(true);
        titleStruct.setTitleView(textView);
        if (browser != null) {
            //同步TitleLeftView
            View leftView = browser.getTitleBarLeft();
            // Copies the browser's left title view so the title bar shows the same left control as
            // the page.
            if (leftView != null) {
                titleStruct.setLeftView(leftView);
            }
        }
        return titleStruct;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the browser while it exists, and to the normal view handling after
        // onComponentContainerRemove has cleared it.
        return browser != null ? browser.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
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
        // The refresh listener is registered only for entities that asked for a dynamic title.
        if (browser != null && needBrowserTitle) {
            browser.setRefreshTitleBarListener(this);
        }
    }

    @Override
    public void onComponentContainerBackground() {
        // Reverses onForeground and onComponentContainerForeground: it removes the title listener
        // and the back-action listener, resets the title bar, and restores the saved input mode.
        if (browser != null) {
            browser.removeRefreshTitleBarListener();
        }
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
            TitleBarHelper.resetTitleBar(MiddlewareProxy.getUiManager().getTitleBar());
        }
        setInputMethod(false);
    }

    @Override
    public void onComponentContainerRemove() {
        if (browser != null) {
            browser.removeAllListener();
        }
        // After this, every browser use in the class is skipped by its null check.
        browser = null;
    }

    @Override
    public void refreshTitleBar() {
        // Focus is requested on every call, even when the title bar is left untouched.
        Log2.debug(TAG, "refreshTitleBar() mIsNeedBrowerTitle = " + needBrowserTitle);
        // 当且仅当配置needBrowserTitle时，才需要支持Html动态Title
        if (needBrowserTitle) {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null && uiManager.getTitleBar() != null) {
                uiManager.getTitleBar().setTitleBarStruct(buildTitleStruct(),null);
                TitleBarHelper.applyTitleBar(uiManager.getTitleBar());
            }
        }
        requestFocus();
    }

    @Override
    public void callback(BrowserCallback.CallbackMessage message) {
        if (message != null) {
            // Only "setBrowserField" is acted on; other message names are ignored.
            switch (message.name) {
                case "setBrowserField":
                    setBrowserField(message);
                    break;
                default:

            }
        }
    }

    private void setBrowserField(@NonNull final BrowserCallback.CallbackMessage message) {
        // The update runs later on the main thread, so the browser is null-checked inside the
        // Runnable, when it actually runs.
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (message.params != null && browser != null) {
                    String isUseDefaultGoBack = message.params.get("isUseDefaultBack");
                    // Only the exact string "true" turns on the default go-back; a missing value
                    // or any other text turns it off.
                    browser.setUseDefaultGoBack(String.valueOf(true).equals(isUseDefaultGoBack));
                }

            }
        });
    }


}
