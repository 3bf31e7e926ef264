/*
 * Hosts a web page inside a feed pager tab and connects it to native touch handling,
 * pull-to-refresh and click statistics. Messages from the page arrive through callback and, apart
 * from setBrowserField, are posted to a main-thread handler that stores a horizontal-scroll
 * rectangle, records statistics, or switches custom pull-to-refresh. The stored rectangle is read
 * by notInterceptTouch, which is registered with the view pager only while this view is in the
 * foreground, and a claimed gesture stays claimed until onTouchEvent sees it end. Lifecycle calls
 * drive the rest: parseRuntimeParam or setUrl choose the url, onForeground loads it once and
 * registers listeners, onBackground undoes them, and onRemove releases everything. An optional
 * overlay view is faded in or out as an outer RecyclerView scrolls.
 */
package com.evtanix.android.component.firstpage.feedflow.views.web;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.fenshitab.TabBrower;
import com.evtanix.android.component.firstpage.feedflow.views.CustomViewPager;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BrowserCallback;
import unnamed.BrowserFieldHandler;
import unnamed.PagerListener;
import unnamed.RefreshListener;
import unnamed.ViewPagerManager;
import unnamed.PageInfo;
import unnamed.HeightNotifier;
import unnamed.ContainerViewProvider;
import unnamed.ViewCacheManager;
import unnamed.PageComponent;
import unnamed.ScreenModeUtil;
import unnamed.RefreshManager;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.AuthProcessListener;
import unnamed.ResourceIds;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.InputMethodHelper;
import unnamed.ScreenUtils;

/**
 * 封装feed内的展示信息的控件
 */
public class FeedBrowser extends TabBrower implements BrowserCallback, RefreshListener, CustomViewPager.OnInterceptTouchListener, PageComponent, AuthProcessListener, Observer {
    /**
     * Web接口
     */
    private SoftReference<NotifyWebHandleEvent> webInterfaceRef;
    /**
     * Web地址
     */
    private String url;

    /**
     * Cached result of getTargetParent; filled lazily from ViewPagerManager and then reused.
     */
    private CustomViewPager viewPager;
    /**
     * web 的自定义下拉刷新功能是否可用
     */
    private boolean customRefreshEnabled;
    /**
     * Receiver of finishUpRefresh notifications, set through setDataRefresh; refresh completion is
     * skipped while it is null.
     */
    private RefreshListener refreshListener;
    /**
     * 是否需要登录验证
     */
    private boolean authEnabled;
    /**
     * 是否已经加载过url
     */
    private boolean urlLoaded = false;

    /**
     * Area, in this view's coordinates, that the page wants to scroll horizontally itself; null
     * means no area, and it is cleared whenever a new page starts loading.
     */
    private ScrollRect scrollRect;
    /**
     * Replacement for the first dot-separated segment of the statistics object name; when empty,
     * handleStatEvent uses the page's name unchanged.
     */
    private String cbasPrefix;
    /**
     * 保存的输入法值
     */
    private int savedInputMethod = 0;

    public FeedBrowser(Context context) {
        super(context);
    }

    public FeedBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FeedBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Index 0 of the styled attribute array is read as the flag that turns on login listening;
        // it defaults to false when the attribute is absent.
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.FeedBrowser);
        authEnabled = attributes.getBoolean(0, false);
        attributes.recycle();
    }

    public void setCbasPreFix(String prefix) {
        this.cbasPrefix = prefix;
    }

    /**
     * Plain rectangle holding left, top, width and height in pixels, built from the page's numeric
     * parameters in saveScrollRect.
     */
    public static class ScrollRect {
        ScrollRect(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
        public int left;
        public int top;
        public int width;
        public int height;
    }

    /**
     * 处理上报统计
     */
    private void handleStatEvent(final Map<String, String> paramObj) {
        // 子类id
        String toFrameId = null;
        // 资源id
        String toResourceId = null;
        // 操作统计id
        String targetId = null;
        String obj;

        // Missing keys yield null here, which TextUtils.isEmpty treats like empty strings in the
        // checks below.
        toResourceId = paramObj.get("to_resourcesid");
        toFrameId = paramObj.get("to_frameid");
        targetId = paramObj.get("targid");
        obj = paramObj.get("object");

        String object = null;
        if(!TextUtils.isEmpty(cbasPrefix)){
            object = cbasPrefix;
            String appendStr = "";
            if(!TextUtils.isEmpty(obj)){
                // The limit of 2 splits only at the first dot, so with prefix "feed." an object
                // "home.news.item" becomes "feed.news.item"; an object without a dot leaves
                // appendStr empty and yields the prefix alone.
                String[] parts = obj.split("\\.", 2);
                if(parts.length>1){
                    appendStr = parts[1];
                }
            }
            object = cbasPrefix + appendStr;
        }else {
            object = obj;
        }

        // targetid
        if (!TextUtils.isEmpty(targetId)) {
            StatisticsUtil.setTargetId(targetId);
        }

        // 埋点
        if (TextUtils.isEmpty(toFrameId) && TextUtils.isEmpty(toResourceId)) {
            StatisticsUtil.saveClickEvent(5700, object, null,false);
        } else {
            StatisticsUtil.saveJumpEvent(1, object, false, null, null, new StatParam(toFrameId, null, toResourceId));
        }

        // 通知h5回调成功
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", "0");
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        // The page is always told code "0" once the event has been recorded.
        NotifyWebHandleEvent.responseToWeb(jsonObject);
    }

    private void dispatchWebMessage(final BrowserCallback.CallbackMessage webMessage) {
        try {
            int what = -1;
            String tag = webMessage.action;
            // Action strings are first mapped to a small code (0 or 1, else -1) and then acted on;
            // the handler only forwards messages whose action is non-empty, so the switch never
            // sees null.
            switch (tag) {
                case "HXWebCustomRefreshActionControl":
                    what = 0;
                    break;
                case "HXWebFinishCustomRefresh":
                    what = 1;
                    break;
                default:
                    break;
            }
            switch (what) {
                case 0: // 控制自定义下拉刷新的状态，flag为1时开启自定义下拉刷新，否则关闭
                    // flag
                    int flag = Integer.valueOf(webMessage.params.get("flag"));
                    if (flag == 1) {
                        customRefreshEnabled = true;
                        // The current web interface is held softly so onForeground can restore it
                        // later without keeping it alive.
                        webInterfaceRef = new SoftReference<>(//缓存web接口
                                NotifyWebHandleEvent.getInterface());
                    } else {
                        customRefreshEnabled = false;
                    }
                    break;
                case 1:
                    // The page reports that its own refresh is done, so the native refresh
                    // indicator is closed.
                    finishUpRefresh();
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public CustomViewPager getTargetParent() {
        // A null result from the manager is not cached, so every later call asks again.
        if (viewPager == null) {
            viewPager = ViewPagerManager.getInstance().getViewPager();

        }
        return viewPager;
    }

    private void saveScrollRect(Map<String, String> params) {
        try {
            // Any missing or non-numeric value throws; the catch keeps the previous rectangle in
            // that case.
            int x = Integer.valueOf(params.get("x"));
            int y = Integer.valueOf(params.get("y"));
            int w = Integer.valueOf(params.get("width"));
            int h = Integer.valueOf(params.get("height"));
            this.scrollRect = new ScrollRect(x, y, w, h);

            Log.e("FeedtouToutiao", "handleWebHorizontalScrollEvent x=" + x + " y=" + y + "w=" + w + " h=" + h + " target=" + viewPager);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers or clears the pager's intercept listener; nothing happens while no view pager can
     * be found.
     */
    private void setOnInterCeptTouchToViewpager(CustomViewPager.OnInterceptTouchListener listener) {
        if (getTargetParent() != null) {
            viewPager.setOnInterceptTouch(listener);
        }
    }

    /**
     * True from the moment a touch lands inside scrollRect until the gesture's ACTION_UP or
     * ACTION_CANCEL reaches onTouchEvent.
     */
    boolean touchIntercepting = false;
    /**
     * Returns true while the current gesture belongs to the web page; once claimed, later events
     * return true without re-testing the rectangle.
     */
    private boolean updateLastTouch(MotionEvent ev) {
        boolean consume = true;
        if (!touchIntercepting) { // 连续手势，抬起之前不重新计算
            float rawx = ev.getX();
            float rawy = ev.getY();
            consume = false;
            if (scrollRect != null) {
                // Converts to this view's coordinates by subtracting its left and top; with top 50
                // and a rect of top 100 and height 200, a touch at y 200 gives 150 and falls
                // inside the inclusive range 100 to 300.
                final float x = rawx - getLeft();
                final float y = rawy - getTop();
                consume = x >= scrollRect.left && x <= (scrollRect.left + scrollRect.width)
                        && y >= scrollRect.top && y <= (scrollRect.top + scrollRect.height);
                Log.d("TabBrower", "scroll rect from web : x = " + scrollRect.left + " y = " + scrollRect.top + " width = " + scrollRect.width + " height = " + scrollRect.height + " contains = " + consume);

            }
            if (consume) {
                // Besides answering the pager, the parent is asked not to intercept for the rest
                // of the gesture.
                setParentDisallowIntercept(true);
                touchIntercepting = true;
            }
        }

        return consume;
    }

    @Override
    public boolean notInterceptTouch(MotionEvent event) {
        return updateLastTouch(event);
    };

    /**
     * Runs page messages on the main thread; callback posts them with what 0, the only code
     * handled here.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                BrowserCallback.CallbackMessage message = (BrowserCallback.CallbackMessage) msg.obj;
                String tag = message.action;
                // Messages without an action or parameters are dropped before any parsing.
                if (TextUtils.isEmpty(tag) || message.params == null) {
                    return;
                }
                if ("isWebHandleLeftScroll".equalsIgnoreCase(tag)) {//开启左右滑动，x,y是左上角坐标，width，height是当前web视窗的宽和高
                    saveScrollRect(message.params);
                }else if("stat".equalsIgnoreCase(tag)){//点击统计
                    handleStatEvent(message.params);
                }else {
                    dispatchWebMessage(message);
                }
            }
        }
    };

    @Override
    public void callback(BrowserCallback.CallbackMessage callbackMessage) {
        // setBrowserField is handled right away on the calling thread; all other messages are
        // queued to the handler.
        if(callbackMessage != null && "setBrowserField".equals(callbackMessage.action)){
            BrowserFieldHandler.create(callbackMessage, this).handle();
            return;
        }

        Message msg = messageHandler.obtainMessage(0, callbackMessage);
        msg.sendToTarget();

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Progress callbacks are deliberately empty, so no progress bar is shown for this browser.
        setOnWebViewLoadProgressListener(new PagerListener() {
            @Override
            public void notifyShowProgressBar() {
            }

            @Override
            public void notifyDismissProgressBar() {
            }
        });

        setOnpageStartListener(new Browser.OnpageStartListener() {

            @Override
            public void onPageStart() {
                // A rectangle reported by the previous page must not apply to the new one.
                scrollRect = null;
            }
        });
        ThemeManager.addThemeChangeListener(this);
        // Login listening is registered only when the layout attribute turned it on, matching the
        // conditional removal in onRemove.
        if (authEnabled) {
            MiddlewareProxy.addAuthProcessListenerNoResponse(this);
        }

        setProcessTouchBySelf(true); //让webview来管理touch事件
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        // Forces the next onForeground to load the new address.
        urlLoaded = false;
    }

    @Override
    public void onForeground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));

        // Registers this view as the current page's back action listener; removed again in
        // onBackground.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
            MiddlewareProxy.getUiManager().getCurrentPage().setOnBackActionOnTopListener(this);
        }
        // Saves the current soft input mode before switching to resize with the keyboard hidden;
        // onBackground restores it, so the two calls must stay paired.
        setInputMethod(true);
        // Starts receiving container heights, used by update to detect that the page reached the
        // bottom.
        HeightNotifier.getInstance().addObserver(this);
        // The url is loaded only on the first foreground after it was set; on later returns the
        // cached web interface is made current again instead.
        if (!urlLoaded) {
            urlLoaded = true;
            loadCustomerUrl(url);
        }else if (webInterfaceRef != null && webInterfaceRef.get() != null) {
            NotifyWebHandleEvent.setInterface(webInterfaceRef.get());
        }
        setupLongClickListener();

        setOnInterCeptTouchToViewpager(this);
    }

    /***
     *
     *        得到的是，不获取焦点的，屏幕中可见区域的高度.
     */
    private int getVisibleHeight() {
        // Container height minus a 40 dp margin, minus the title bar and status bar when the title
        // bar is shown; for example 2000 - 120 - 150 - 60 = 1670; stays 0 when no container view
        // exists.
        int visibleHeight = 0;
        View decorView = ContainerViewProvider.getContainerView();
        if (decorView != null) {
            visibleHeight = decorView.getHeight();
            visibleHeight = visibleHeight - getResources().getDimensionPixelOffset(R.dimen.dp_40);
            if (ScreenModeUtil.isTitleBarShown()) {
                visibleHeight -= getResources().getDimensionPixelOffset(R.dimen.titlebar_height);
                visibleHeight -= ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
            }
        }
        return visibleHeight;
    }

    private void setupLongClickListener() {
        // Resets both animation flags, recomputes the height threshold used by the outer scroll
        // listener, and fades the overlay in.
        hiding = false;
        showing = false;
        visibleHeight = getVisibleHeight();
        showPageView();
    }

    @Override
    public void onAuthSuccess(boolean isSuccessed) {
        UiThreadHelper.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // After login succeeds the current url is reloaded on the UI thread.
                loadCustomerUrl(url);

            }
        });

    }

    /**
     * Runtime page description from parseRuntimeParam; its type decides whether an overlay view is
     * shown.
     */
    PageInfo pageInfo;
    /**
     * Overlay view created from pageInfo's config at most once, then only shown or hidden.
     */
    View pageView;

    private Runnable showViewTask = new Runnable() {
        @Override
        public void run() {
            showPageView();
        }
    };

    private void showPageView() {
        // Only pages of type 4 get an overlay; the view and its outer scroll listener are created
        // on first use, and every call fades it in again.
        if (pageInfo != null && 4 == pageInfo.getType()) {
            if (pageView == null) {
                pageView = ViewCacheManager.getInstance().createView(getContext(), pageInfo.getPageConfig());
                ViewCacheManager.getInstance().attachView(getContext(), pageView);
                setupWebCoreHandler();
            }
            findGGBasePageParent(pageView);
        }
    }

    private void handleDoCookie() {
        fadeOut(pageView);
    }

    /**
     * 淡入显示
     */
    private void findGGBasePageParent(View pageView) {
        // Makes the view visible and fades it in over 200 ms, keeping showing true while the
        // animation runs.
        if (pageView != null) {
            pageView.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    showing = true;
                    hiding = false;

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    showing = false;

                }
            });
            pageView.startAnimation(animation);
        }
    }

    /**
     * Animation state flags; the outer scroll listener reads them so it does not start a second
     * fade of the same kind.
     */
    boolean hiding = false;
    boolean showing = false;

    /**
     * 淡出
     *
     * @param view
     */
    private void fadeOut(View view) {
        // Fades a visible view out over 200 ms and sets it GONE at the end, unless something made
        // it invisible meanwhile; hidden views are left alone.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            AlphaAnimation animation = new AlphaAnimation(1, 0.0f);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    hiding = true;
                    showing = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation1) {
                    if (view.getVisibility() == View.VISIBLE) {
                        view.setVisibility(View.GONE);
                    }

                    hiding = false;
                }

            });
            animation.setDuration(200);
            view.startAnimation(animation);
        }
    }

    @Override
    public void notifyThemeChanged() {
        setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.first_page_foreground_color));
        // The background is recolored and the url reloaded so the page picks up the new theme.
        super.notifyThemeChanged();
        loadCustomerUrl(url);
    }

    /**
     * 设置输入法
     *
     * @param isForeground 前后台状态
     */
    private void setInputMethod(boolean isForeground) {
        if (isForeground) {
            savedInputMethod = InputMethodHelper.getSoftInputMode();
            InputMethodHelper.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            // Restores the mode saved in the last foreground call; it is 0 if no foreground call
            // happened yet.
            InputMethodHelper.setSoftInputMode(savedInputMethod);
        }
    }

    @Override
    public void onBackground() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
            MiddlewareProxy.getUiManager().getCurrentPage().removeOnBackActionOnTopListener();
        }
        setInputMethod(false);
        HeightNotifier.getInstance().deleteObserver(this);
        // Cancels a pending delayed show before fading the overlay out, so it cannot reappear
        // while in the background.
        UiThreadHelper.removeCallbacks(showViewTask);
        handleDoCookie();

        setOnInterCeptTouchToViewpager(null);

        // Closes any refresh indicator left open, since the page can no longer report completion
        // while hidden.
        finishUpRefresh();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String command) {
        return 0;
    }

    @Override
    public void onActivity() {
        // do nothing
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void setDataRefresh(RefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void upRefresh(boolean hasMoreData) {
        // With custom refresh the page is asked to refresh and later sends
        // HXWebFinishCustomRefresh to close the indicator; otherwise the url is reloaded and the
        // indicator closed at once.
        if (customRefreshEnabled) {
            NotifyWebHandleEvent.notifyScrollStartRefresh();
        } else {
            loadCustomerUrl(url);
            finishUpRefresh();
        }
    }

    @Override
    public void finishUpRefresh() {
        if (refreshListener != null) {
            refreshListener.finishUpRefresh();
        }
    }

    @Override
    public void bottomRefresh(boolean haveMoreData) {
    }

    @Override
    public void finishBottomRefresh(boolean hasMoreResults) {
    }

    public void upDrag(float offsetY) {

    }

    public void bottomDrag(float offsetY) {
    }

    @Override
    public boolean ableTopRefresh() {
        return true;
    }

    @Override
    public boolean ableBottomRefresh() {
        return false;
    }

    @Override
    public void update(Observable o, Object i) {
        // The notifier sends the outer container's height; when it equals this view's bottom, the
        // page is told it has scrolled to the bottom, after binding the web interface to this view
        // if another one is current.
        if (i instanceof Integer && (Integer) i == getBottom()) {
            if (NotifyWebHandleEvent.getInterface() != NotifyWebHandleEvent.getInterface(this)) {
                NotifyWebHandleEvent.setInterfaceWhenMapContainsWebView(this);
            }
            NotifyWebHandleEvent.notifyScrollHasBeenToBottom();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only parameters of value type 79 are used; they reset refresh state and, when they carry
        // a PageInfo, replace the url and mark it not yet loaded.
        if (param != null && param.getValueType() == 79) {
            RefreshManager.getInstance().reset();
            Object value = param.getValue();
            if (value instanceof PageInfo) {
                pageInfo = (PageInfo) value;
                this.url = pageInfo.getUrl();
                urlLoaded = false;
            }
        }
    }

    @Override
    public void onRemove() {
        // Tears down in reverse of setup: web view, theme and login listeners, cached interface
        // and the outer scroll listener.
        setLoadFinishedListener(null);
        destroy();
        ThemeManager.removeThemeChangeListener(this);
        ViewCacheManager.getInstance().release();
        if (authEnabled) { // 解除注册的登录监听
            MiddlewareProxy.removeAuthProcessListener(this);
        }
        if (webInterfaceRef != null) {
            webInterfaceRef.clear();
            webInterfaceRef = null;
        }
        if (outerScrollContainer != null && outerScrollListener != null) {
            outerScrollContainer.removeOnScrollListener(outerScrollListener);
            outerScrollListener = null;
        }
    }

    /**
     * Outer list whose scrolling shows or hides the overlay; it must be set before the overlay is
     * first created, or no scroll listener is installed.
     */
    RecyclerView outerScrollContainer;

    public void setmOutScrollContainer(RecyclerView recyclerView) {
        this.outerScrollContainer = recyclerView;
    }
    private void onBackStackEmpty() {
        // While a fade-in is running nothing is scheduled; otherwise any pending show is replaced
        // by one that runs 1000 ms later.
        if (!showing) {
            UiThreadHelper.removeCallbacks(showViewTask);
            UiThreadHelper.postDelayed(showViewTask, 1000);
        }
    }

    /**
     * Threshold from getVisibleHeight; 0 disables hiding on scroll.
     */
    int visibleHeight = 0;
    private RecyclerView.OnScrollListener outerScrollListener;
    private void setupWebCoreHandler() {
        if (outerScrollContainer != null) {
            outerScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // When scrolling stops while the overlay is hidden or fading out, it is
                    // scheduled to return; pageView is already set whenever this listener exists.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (pageView.getVisibility() != View.VISIBLE || hiding)) {
                        onBackStackEmpty();
                    }
                }
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Hides the overlay once this view's top has moved at least visibleHeight
                    // away, e.g. top -1700 against 1670, and cancels any pending show.
                    if (visibleHeight != 0 && Math.abs(getTop()) >= visibleHeight && !hiding) {
                        UiThreadHelper.removeCallbacks(showViewTask);
                        handleDoCookie();
                    }
                }
            };
            outerScrollContainer.addOnScrollListener(outerScrollListener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the claimed gesture so the next touch tests the rectangle again.
                touchIntercepting = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setParentDisallowIntercept(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }
}
