/*
 * Hosts the web browser inside a tab of the fenshi page and ties it to the surrounding scroll
 * views while the tab is in the foreground. onForeground finds the outer FenshiOutScrollView, the
 * enclosing TabContentView and the queue scroller, registers this layout with them, and swaps the
 * frame's top button for a custom reload button; onBackground undoes those steps. Web page
 * callbacks either set browser fields at once or go through a main-looper handler, which records
 * statistics or sets a left-scroll flag. That flag makes the queue scroller intercept touches and
 * is passed to the outer scroll view. The browser height follows the height the page reports, with
 * fenshi_tabcontent_height as the minimum, and it goes back to that default after a load error.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evtanix.android.component.TabCommonBrowserLayout;
import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.fenshitab.TabContentView;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.component.webjs.NotifyWebHeightChanged;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BrowserCallback;
import unnamed.BrowserFieldHandler;
import unnamed.PagerListener;
import unnamed.ScrollDisableListener;
import unnamed.TabScrollListener;
import unnamed.PageScroller;
import unnamed.BackActionListener;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.TabViewScrollChangeListener;

public class DpqrBrowserLayout extends TabCommonBrowserLayout implements View.OnClickListener, BrowserCallback, PagerListener,
        TabScrollListener, NotifyWebHeightChanged.TabBrowserHeightChangeListener, PageScroller.InterceptTouchListener, BackActionListener, TabViewScrollChangeListener {
    /**
     * Set by the page through the "isWebHandleLeftScroll" action and cleared on every ACTION_UP or
     * ACTION_CANCEL. The queue scroller reads it through isNeedInterceptTouchEvent, and it is also
     * forwarded to scrollListener.
     */
    private boolean needInterceptTouch = false;
    /**
     * Makes the bottom-overscroll statistic fire at most once per foreground period; onForeground
     * resets it.
     */
    private boolean overScrollNotified = false;
    /**
     * True only from a finished page load until the next custom-button click, so extra clicks
     * during a reload do nothing.
     */
    private boolean canReload = false;
    /**
     * Set by onError and consumed by the next onCurrentWebPageLoadFinished, which then sets the
     * browser back to the default tab content height.
     */
    private boolean needResetHeight = false;

    private FenshiOutScrollView fenshiScrollView;
    /**
     * Holds fenshiScrollView while in the foreground and null in the background, so page-driven
     * scroll locks reach the outer scroll view only while this tab is shown.
     */
    private ScrollDisableListener scrollListener;
    private TabContentView tabContentView;
    private ViewScroller queueScroller;

    /**
     * Bound to the main looper so callbacks from other threads touch fields and views on the UI
     * thread. A message is handled only if what is 0 and it carries a CallbackMessage with a
     * non-empty action and non-null data; anything else is dropped.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0 || msg.obj == null)
                return;
            BrowserCallback.CallbackMessage cbMessgae = (BrowserCallback.CallbackMessage) msg.obj;
            String action = cbMessgae.action;
            if (TextUtils.isEmpty(action) || cbMessgae.data == null)
                return;
            // Actions match case-insensitively, so "STAT" still reaches handleWebStat; any other
            // action is ignored.
            if ("stat".equalsIgnoreCase(action)) {
                handleWebStat(cbMessgae.data);
            } else if ("isWebHandleLeftScroll".equalsIgnoreCase(action)) {
                handleStatEvent((Map<String, String>) cbMessgae.data);
            }
        }
    };

    public DpqrBrowserLayout(Context context) {
        super(context);
    }

    public DpqrBrowserLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initBaseView();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
        super.onForeground();

        // The outer scroll view is looked up again from the root view on every foreground. If the
        // lookup fails, the field keeps the value from an earlier foreground, or null.
        View v = getRootView().findViewById(R.id.fenshiScroll);
        if (v instanceof FenshiOutScrollView) {
            this.fenshiScrollView = (FenshiOutScrollView) v;
        }
        if (fenshiScrollView != null && fenshiScrollView.getParent() instanceof FenshiFrameLayout) {
            FenshiFrameLayout parent = (FenshiFrameLayout) fenshiScrollView.getParent();

            parent.showTopButton(false);
            parent.initCustomButton(false, -1);
            parent.showCustomButton(true);
            parent.setCustomBtnClickListener(this);
        }
        // Registering with the TabContentView lets it deliver scroll and overscroll callbacks such
        // as notifyParentOverScroll to this layout.
        ViewParent tabConView = getParent();
        if (tabConView instanceof TabContentView)
            tabContentView = (TabContentView) tabConView;
        if (tabContentView != null) {
            tabContentView.setCurrentScrollListener(this);
            tabContentView.registerTabViewScrollChangeListener(this);
        }
        initProgressBar();
        // Must come after the fenshiScrollView lookup above, because updateScrollListener(true)
        // copies that field.
        updateScrollListener(true);

        browser.setDisableParentInterceptTouch(false);
        // 设置browser请求监听器
        browser.setRequestListener(this);
        overScrollNotified = false;
    }

    /**
     * Reverses onForeground: restores the top button, removes the custom button listener, and
     * detaches from TabContentView and the queue scroller. It also clears scrollListener, so later
     * touch and scroll events notify no one.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        if (fenshiScrollView != null && fenshiScrollView.getParent() instanceof FenshiFrameLayout) {
            FenshiFrameLayout parent = (FenshiFrameLayout) fenshiScrollView.getParent();
            parent.showTopButton(true);
            parent.showCustomButton(false);
            parent.setCustomBtnClickListener(null);
        }
        if (tabContentView != null) {
            tabContentView.setCurrentScrollListener(null);
            tabContentView.unRegisterTabViewScrollChangeListener(this);
        }
        browser.setDisableParentInterceptTouch(true);
        browser.setRequestListener(null);
        updateProgressBarTheme();
        updateScrollListener(false);
    }

    private void updateScrollListener(boolean add) {
        if (add) {
            scrollListener = fenshiScrollView;
        } else {
            scrollListener = null;
        }
    }

    /**
     * Destroys the browser and detaches from the queue scroller; the browser field is null
     * afterwards.
     */
    @Override
    public void onRemove() {
        if (browser != null) {
            browser.setLoadFinishedListener(null);
            browser.destroy();
            browser = null;
        }
        if (queueScroller != null) {
            queueScroller.removeInterceptTouchListener(this);
            queueScroller = null;
        }
    }

    @Override
    public void callback(BrowserCallback.CallbackMessage msg) {
        // "setBrowserField" is handled at once on the calling thread against the current browser.
        // Every other message, including null, goes to messageHandler, which drops null.
        if (msg != null && "setBrowserField".equals(msg.action)) {
            BrowserFieldHandler.create(msg, this.browser).handle();
        } else {
            messageHandler.obtainMessage(0, msg).sendToTarget();
        }
    }

    @Override
    public boolean onTimeOut() {
        return false;
    }

    @Override
    public boolean onError() {
        // Only marks the height for a reset; the reset happens when the next load finishes.
        needResetHeight = true;
        return false;
    }

    @Override
    public boolean onSucess(Bundle data) {

        return false;
    }

    /**
     * 统计
     */
    private void handleWebStat(HashMap<String, String> data) {
        String type = data.get("type");
        String object = data.get("object");
        String resId = data.get("to_resourcesid");
        String frameId = data.get("to_frameid");

        // A type of "1" sends a plain event with id 5700, and "2" sends a jump event carrying the
        // frame and resource ids. Any other type sends no statistic.
        if ("1".equalsIgnoreCase(type)) {
            StatisticsUtil.sendEvent(5700, object, stockInfo, false);

        } else if ("2".equalsIgnoreCase(type)) {
            StatisticsUtil.sendJumpEvent(1, object, false, null, stockInfo, new StatParam(frameId, null, resId));
        }

        // The {"code":0} reply is sent whatever the type was, so the page gets an answer to every
        // stat request.
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", 0);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        NotifyWebHandleEvent.responseToWeb(obj);
    }

    /**
     * 左右滑动 左滑拦截touch事件
     */
    private void handleStatEvent(Map<String, String> data) {
        String leftScroll = data.get("isLeftScroll");

        // Only "true" or "false" (any case) change the flag. Any other value keeps the previous
        // flag, but it is still sent to scrollListener.
        if ("true".equalsIgnoreCase(leftScroll)) {
            needInterceptTouch = true;
        } else if ("false".equalsIgnoreCase(leftScroll)) {
            needInterceptTouch = false;
        }

        if (scrollListener != null)
            scrollListener.onDisableScrollViewScrollListener(needInterceptTouch);
    }

    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent ev) {
        return needInterceptTouch;
    }

    /**
     * 分发 Touch 事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Lifting or cancelling a gesture ends any page-requested left-scroll lock, so each new
        // gesture starts unlocked until the page asks again. The event is still dispatched
        // normally.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                needInterceptTouch = false;
                if (scrollListener != null)
                    scrollListener.onDisableScrollViewScrollListener(needInterceptTouch);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取QueueScroller 并添加监听
     */
    private void initProgressBar() {
        // Registers this layout as the intercept-touch listener of the queue scroller in the root
        // view, but only while a browser exists.
        queueScroller = (ViewScroller) getRootView().findViewById(R.id.queue_scroller);
        if (queueScroller != null && browser != null) {
            queueScroller.addInterceptTouchListener(this);
        }
    }

    /**
     * 恢复QueueScroller
     */
    private void updateProgressBarTheme() {
        // Detaches from the queue scroller but keeps the reference, so onRemove can still reach
        // it.
        if (queueScroller != null) {
            queueScroller.removeInterceptTouchListener();
        }
    }

    /**
     * TabContentView 上下拖拽监听
     */
    @Override
    public void notifyTopViewMode(boolean isTopViewMode) {}

    /**
     * TabContentView 触底拖拽上拉统计
     */
    @Override
    public void notifyParentOverScroll(boolean isOverScroll) {

        // Sends the "bottom" statistic on the first overscroll after each foreground. Later
        // overscrolls are ignored until onForeground clears the flag.
        if (isOverScroll && !overScrollNotified) {
            StatisticsUtil.sendEvent(2, "fenshi_zhendapan.bottom", stockInfo, false);
            overScrollNotified = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (canReload) {
            StatisticsUtil.sendEvent(5700, "fenshi_zhendapan.shuaxin", stockInfo, false);
            browser.reload();
            canReload = false;
        }
    }

    @Override
    public void onCurrentWebPageLoadFinished() {
        super.onCurrentWebPageLoadFinished();
        canReload = true;

        // After an error, the next finished load sets the browser height back to
        // fenshi_tabcontent_height, replacing any larger height from an earlier page.
        if (needResetHeight) {
            needResetHeight = false;
            ViewGroup.LayoutParams vg = browser.getLayoutParams();
            vg.height = getResources().getDimensionPixelSize(R.dimen.fenshi_tabcontent_height);
            browser.setLayoutParams(vg);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only vertical movement releases the scroll lock. scrollListener is null while in the
        // background, so nothing is notified then.
        if (t != oldt && scrollListener != null) {
            scrollListener.onDisableScrollViewScrollListener(false);
        }
    }

    @Override
    public void onTabBrowserHeightChanged(final int browserHeight) {
        // The reported height is raised to at least the default tab height. For example, 300px
        // with an 800px dimen gives 800, and 1200px gives 1200. The layout change is posted to the
        // UI thread.
        final int targetHeight = Math.max(browserHeight, getResources().getDimensionPixelSize(R.dimen.fenshi_tabcontent_height));
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = browser.getLayoutParams();
                layoutParams.height = targetHeight;
                browser.setLayoutParams(layoutParams);
            }
        });
    }
}
