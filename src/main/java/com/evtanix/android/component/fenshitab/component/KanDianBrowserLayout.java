/*
 * Hosts a tab web browser inside a scrolling quote page and controls its size, touch handling and
 * reloads. While in the foreground it registers with the UiManager and adds itself as an
 * intercept-touch listener on the queue scroller and the outer scroll view, and onBackground
 * undoes both. Browser callbacks with the action "showNewsRobotIn" are posted to a main-looper
 * handler and passed to the RobotEventHandler together with the current URL; that helper also
 * follows the page's foreground, background and remove events. Its measured height is the window's
 * visible bottom minus the height of the other views, and the page may raise the browser height
 * but not below a fixed minimum.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.evtanix.android.component.TabCommonBrowserLayout;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.webjs.NotifyWebHeightChanged;
import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BrowserCallback;
import unnamed.RobotEventHandler;
import unnamed.PageScroller;
import unnamed.ShareManager2;
import unnamed.UiManager;
import unnamed.RuntimeDataManager;
import unnamed.PageLifecycle2;
import unnamed.UiThreadHelper;
import unnamed.ViewPositionUtils;
import unnamed.DimenUtil;

public class KanDianBrowserLayout extends TabCommonBrowserLayout implements BrowserCallback, NotifyWebHeightChanged.TabBrowserHeightChangeListener, AbstractScrollView.InterceptTouchListener, PageScroller.InterceptTouchListener, PageLifecycle2, ShareManager2.ShareCallback {
    private RobotEventHandler robotHelper;
    /**
     * Cookie held since inflate or the last reload; cookieUpdated reloads only when a different
     * one arrives.
     */
    private String cookie;

    /**
     * Cached result of getOtherViewHeight; 0 means not computed, so a 0 result is fetched again on
     * each measure.
     */
    private int otherViewHeight = 0;
    private ViewScroller scroller;

    public KanDianBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Keeps the cookie present at inflate so that cookieUpdated can tell a real change.
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null) {
            cookie = manager.getCookie();
        }

        robotHelper = new RobotEventHandler();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (robotHelper != null) {
            robotHelper.onForeground();
        }
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            uiManager.register(this);
        }

        initProgressBar();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (robotHelper != null) {
            robotHelper.onBackground();
        }

        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            uiManager.unregister(this);
        }

        updateProgressBarTheme();
    }

    @Override
    public void onRemove() {
        super.onRemove();

        if (robotHelper != null) {
            robotHelper.onRemove();
            // Cleared so that later callbacks and lifecycle calls skip the helper.
            robotHelper = null;
        }
    }

    private void dispatchCallback(int message, BrowserCallback.CallbackMessage param) {
        // Nothing is forwarded after onRemove or while no URL has been loaded.
        if (robotHelper != null && getCurrentLoadUrl() != null) {
            robotHelper.handleCallback(message, param, getCurrentLoadUrl());
        }
    }

    @Override
    public void onTabBrowserHeightChanged(int height) {
        // Never below the tab content height dimen; e.g. a page reporting 200px against a 600px
        // minimum gets 600px.
        final int tabBrowserHeight = Math.max(height, getResources().getDimensionPixelSize(R.dimen.fenshi_tabcontent_height));
        // Posted to the UI thread, where layout param changes of the browser are applied.
        UiThreadHelper.runOnUiThread(() -> {
            ViewGroup.LayoutParams layoutParams = browser.getLayoutParams();
            layoutParams.height = tabBrowserHeight;
            if (browser != null) {
                browser.setLayoutParams(layoutParams);
            }
        });
    }


    /**
     * Bound to the main looper, so robot callbacks are dispatched on the UI thread whatever thread
     * callback runs on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 4: {
                        BrowserCallback.CallbackMessage callbackMessage = (BrowserCallback.CallbackMessage) msg.obj;
                        if (callbackMessage != null) {
                            dispatchCallback(4, callbackMessage);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void callback(BrowserCallback.CallbackMessage callbackMessage) {
        // The base class handles every action first; this class only adds "showNewsRobotIn", sent
        // on as message 4.
        super.callback(callbackMessage);
        if (callbackMessage != null) {
            switch (callbackMessage.action) {
                case "showNewsRobotIn":
                    handler.obtainMessage(4, callbackMessage).sendToTarget();
                    break;
                default:
                    break;
            }
        }
    }

    private void initProgressBar() {
        scroller = getRootView().findViewById(R.id.queue_scroller);
        // The scroller listener is added only when both the scroller and the browser exist.
        if (scroller != null && browser != null) {
            scroller.addInterceptTouchListener(this);
        }
        FenshiOutScrollView outScrollView = getRootView().findViewById(R.id.fenshiScroll);
        if (outScrollView != null) {
            outScrollView.addOnInterceptTouchListener(this);
        }
    }

    private void updateProgressBarTheme() {
        if (scroller != null) {
            scroller.removeInterceptTouchListener(this);
        }
        FenshiOutScrollView outScrollView = getRootView().findViewById(R.id.fenshiScroll);
        if (outScrollView != null) {
            outScrollView.removeOnInterceptTouchListener(this);
        }
    }

    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent event) {
        // Intercepts only touches whose y lies between this view's top within the scroller and the
        // scroller height minus the bottom bar; e.g. top 300, height 1800 and bar 100 intercept
        // 300 < y < 1700.
        int top = ViewPositionUtils.getTopOnScreen(this) - ViewPositionUtils.getTopOnScreen(scroller);
        int bottom = scroller.getHeight()
                - DimenUtil.INSTANCE.getDimen(R.dimen.stock_bottom_height);
        return event.getY() > top && event.getY() < bottom;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getVisiableHeight();
        // The measured height is replaced by the visible height, keeping the mode of the parent's
        // height spec, and is also set as the minimum height.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec)));
        setMinHeight(height);
    }

    public int getVisiableHeight() {
        if (otherViewHeight == 0) {
            otherViewHeight = getOtherViewHeight();
        }
        Rect r = new Rect();
        getWindowVisibleDisplayFrame(r);
        // E.g. a visible frame bottom of 1920 with other views of 400 gives 1520.
        return (r.bottom - otherViewHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(AbstractScrollView scrollView, MotionEvent event, boolean hasInterceptTouchEvent) {
        // Intercepts only in top-view mode, and then only when the page is scrolled down or the
        // touch was already intercepted.
        return scrollView.isTopViewMode() && (browser != null && browser.getScrollY() > 0 || hasInterceptTouchEvent);
    }

    /*
     * 更新cookie时，立即更新webview
     */
    @Override
    public void cookieUpdated(boolean isYYB, String cookie) {
        // Reloads only in the isYYB case, for a non-temporary user, and when the cookie differs
        // from the one held.
        if (isYYB && !MiddlewareProxy.isUserInfoTemp() && !TextUtils.equals(this.cookie, cookie)) {
            this.cookie = cookie;
            browser.reload();
        }
    }
}
