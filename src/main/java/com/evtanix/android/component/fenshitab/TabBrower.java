/*
 * A WebView for tab content that sizes itself to its page and to its host layout. When a load
 * finishes it waits 500 ms, then runs script that reports the body's client height through the
 * HTMLOUT bridge. The height is scaled by screen density and posted to the main thread as a new
 * layout height. onMeasure then replaces the measured height depending on context: the space
 * between the bars on pages 2351 and 2352, or the visible height reported by a JianKuang, KanDian
 * or LgtPosts parent. Touch handling tells an optional listener whether the enclosing tab
 * container should stop intercepting the gesture.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.GGButton;
import com.evtanix.android.component.JianKuangTabBrowserLayout;
import com.evtanix.android.component.TabCommonBrowserLayout;
import com.evtanix.android.component.fenshitab.component.KanDianBrowserLayout;
import com.evtanix.android.component.v14.GGBasePage;
import com.evtanix.android.lgt.LgtPosts;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.TabScrollListener;
import unnamed.WebViewScrollController;
import unnamed.UiManager;
import unnamed.BrowserEventListener;
import unnamed.ActivityStateUtil;
import unnamed.DisplayDensity;
import unnamed.DimenUtil;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;

public class TabBrower extends Browser implements TabScrollListener, BrowserEventListener {
    public static final String TAG = "TabBrower";

    /**
     * Bound to the main looper because WebView calls bridge methods off the UI thread. Detach and
     * destroy both clear everything posted here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set in onAttachedToWindow only when the direct parent is a TabCommonBrowserLayout, and null
     * otherwise.
     */
    private TabCommonBrowserLayout browserLayout;

    private boolean showAds = true;



    /**
     * When false, onInterceptTouchEvent returns false without asking the superclass.
     */
    private boolean disableParentInterceptTouch = true;
    private OverrideUrlListener overrideUrlListener = null;
    /**
     * Last height reported by the script, already in pixels; onBrowserActivity reapplies it.
     */
    private int webViewContentHeight = 0;
    private MeasureArgsTask measureTask = new MeasureArgsTask();
    /**
     * Zero means no override. Once MeasureArgsTask stores a height here, every later onMeasure
     * forces it into the height spec and keeps the spec's mode.
     */
    private int fixedHeight = 0;

    public TabBrower(Context context) {
        super(context);
    }

    public void forbidShowAds() {
        showAds = false;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public TabBrower(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBrower(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 父控件为RelativeLayout进行初始化
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * 通过 new 创建的 webview 的初始化
     */
    public void initTabBrowserByNew(){
        initWebView();
        init();
    }

    /**
     * Both setup paths end here. The notify methods cast eventHandler to WebViewScrollController,
     * so they need this to have run first.
     */
    public  void init(){
        isWebviewOnTop= false;
        eventHandler = new WebViewScrollController(this);
        setLayerType(View.LAYER_TYPE_NONE, null);
        addHtmlOutInterface(this);
    }

    // 添加javaScript接口，用来获取页面内容高度
    private void addHtmlOutInterface(WebView webView) {
        if (webView != null) {
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void getContentHeight(String contentHeight) {
                    // Non-numeric input gives 0. Otherwise 15 is added before scaling, so "400" at
                    // density 2.0 becomes (400 + 15) * 2 = 830 px.
                    int height = StringUtils2.isNumeric(contentHeight) ? Integer.valueOf(contentHeight).intValue() + 15 : 0;
                    int finalheight = (int) (height * DisplayDensity.density);
                    TabBrower.this. webViewContentHeight = finalheight;
                    // The bridge runs off the UI thread, so the layout change is posted to the
                    // main handler.
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                reSetWebViewHeight(finalheight);
                            }
                        });
                    }
                }
            }, "HTMLOUT");
        }
    }

    public void reSetWebViewHeight(int contentHeight) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();

        //内容高度与最小高度取较大值，且不超过屏幕高度
        contentHeight = Math.min(Math.max(contentHeight, setupLongClickListener()), ScreenUtils.getScreenHeight(getContext()));

        // Any existing params must be RelativeLayout.LayoutParams for the cast above to succeed.
        // Without params, a fill-parent-width set is created.
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, contentHeight);
        }
        lp.height = contentHeight;

        setLayoutParams(lp);
    }

    /**
     * Returns the lower bound for reSetWebViewHeight: the fenshi_tabcontent_height dimension,
     * raised to the parent layout's minimum height when that is larger.
     */
    private int setupLongClickListener() {
        int setheight = getResources().getDimensionPixelSize(R.dimen.fenshi_tabcontent_height);
        return browserLayout != null ? Math.max(browserLayout.getMinimumHeight(), setheight) : setheight;
    }

    public void onBrowserActivity() {
        // In the background 0 is passed, which the clamp lifts to the minimum height.
        reSetWebViewHeight(ActivityStateUtil.isForeground() ? webViewContentHeight : 0);
    }

    /**
     * 延时500毫秒后通过js重新获取页面内容高度
     */
    public void getWebViewContentHeight() {
        // The task sits on the main handler, so detach or destroy cancels a pending query.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    getWebViewContentByJs();
                }
            }, 500);
        }
    }

    private void getWebViewContentByJs() {
        // Goes through the overridden loadUrl, which clears history first and does nothing after
        // destroy. The page answers through getContentHeight.
        loadUrl("javascript:window.HTMLOUT.getContentHeight(document.body.clientHeight)");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewParent v = getParent();
        if (v instanceof TabCommonBrowserLayout) {
            browserLayout = (TabCommonBrowserLayout) v;
        }

        // Climbs to the nearest GGBasePage ancestor and caches its bottom_bar, which
        // getWebViewHeight uses to find the bottom edge.
        ViewGroup base = findGGBasePageParent(this);
        if (base instanceof GGBasePage) {
            bottomBar = (GGButton) ((GGBasePage) base).findViewById(R.id.bottom_bar);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (handler != null) {
            // Drops pending height queries and updates so that none run on a detached view.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    public void notifyTopViewMode(boolean mIsWebviewOnTop) {
        isWebviewOnTop = mIsWebviewOnTop;
        ((WebViewScrollController) eventHandler).setWebViewOnTop(mIsWebviewOnTop);
    }

    public void notifyParentOverScroll(boolean overScrollStatus) {
        ((WebViewScrollController) eventHandler).setParentOverScroll(overScrollStatus);
    }

    private GGButton bottomBar;

    @Override
    @Deprecated
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedHeight != 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // On pages 2351 and 2352 the measured height becomes the value from getWebViewHeight. The
        // parent's minimum height is lowered to that value when it is larger.
        if (MiddlewareProxy.getCurrentPageId() == 2351 || MiddlewareProxy.getCurrentPageId() == 2352) {
            if (browserLayout == null) {
                return;
            }
            int minHeight = browserLayout.getMinHeight();
            int webViewheight = getWebViewHeight();
            if (minHeight > webViewheight) {
                browserLayout.setMinHeight(webViewheight);
            }
            setMeasuredDimension(getMeasuredWidth(), webViewheight);
        }

        //父控件为 LgtPosts 时，异步按其可见高度重新测量
        if (getParent() instanceof LgtPosts) {
            // Removing the task first collapses repeated measures into one pending task, which
            // runs after this pass with the latest specs.
            removeCallbacks(measureTask);
            measureTask.widthMeasureSpec = widthMeasureSpec;
            measureTask.heightMeasureSpec = heightMeasureSpec;
            post(measureTask);
        }

        //简况、看点布局按其可见高度测量
        if (browserLayout instanceof JianKuangTabBrowserLayout) {
            applyVisibleHeight(widthMeasureSpec, heightMeasureSpec,
                    ((JianKuangTabBrowserLayout) browserLayout).getVisiableHeight());
        }
        // This check comes after the other branches, so when it applies, its setMeasuredDimension
        // is the one that stands.
        if (browserLayout instanceof KanDianBrowserLayout) {
            applyVisibleHeight(widthMeasureSpec, heightMeasureSpec,
                    ((KanDianBrowserLayout) browserLayout).getVisiableHeight());
        }


    }

    /**
     * Also raises the view's minimum height to the visible height, so later measures respect it.
     */
    private void applyVisibleHeight(int widthMeasureSpec, int heightMeasureSpec,int visibleHeight) {
        int newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(visibleHeight, View.MeasureSpec.getMode(heightMeasureSpec));
        setMinimumHeight(visibleHeight);
        setMeasuredDimension(widthMeasureSpec, newHeightMeasureSpec);
    }

    /**
     * Returns the bottom edge minus the tab bar, title bar, stock bottom and status bar heights.
     * With no bottom bar, screen 1920, tab bar 120, title 150, stock bottom 100 and status bar 60,
     * the result is 1920 - 120 - 150 - 100 - 60 = 1490.
     */
    private int getWebViewHeight() {
        int[] location = new int[2];
        UiManager uiManager = MiddlewareProxy.getUiManager();

        int screenHeight =ScreenUtils.getScreenHeight(HexinApplication.getInstance());
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.fenshi_tabbar_height);
        // Falls back to the titlebar_height dimension when no UiManager is available.
        int titleBarHeight = uiManager != null ?
                uiManager.getTitleBar().getMeasuredHeight() : DimenUtil.INSTANCE.getDimenPixelSize(R.dimen.titlebar_height);
        int stockBottomHeight = DimenUtil.INSTANCE.getDimenPixelOffset(R.dimen.stock_bottom_height);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
        int btmBarHeight = -1;

        if(bottomBar != null){
            bottomBar.getLocationOnScreen(location);
            // The bar's top on screen plus the stock bottom height.
            btmBarHeight = location[1] + stockBottomHeight;
        }

        // bottomBar 位置不可用或超出屏幕时，改用屏幕高度计算
        if(btmBarHeight == -1 || screenHeight <= btmBarHeight){
            btmBarHeight = screenHeight;
        }

        int height = btmBarHeight - bottomHeight - titleBarHeight
                - stockBottomHeight - statusBarHeight;

        return height;
    }

    @Override
    public void loadUrl(String target) {
        // Loads are ignored after destroy. Each load clears history first, so earlier pages are
        // not kept in back history.
        if (!destroy) {
            clearHistory();
            super.loadUrl(target);
        }
    }

    /**
     * Recurses up through ViewGroup parents and returns null when no GGBasePage is found.
     */
    private ViewGroup findGGBasePageParent(View view){
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        parent = parent == null ? null : parent instanceof GGBasePage ? parent : findGGBasePageParent(parent);
        return parent;
    }

    public void setDisableParentInterceptTouch(boolean parentInterceptTouch) {
        disableParentInterceptTouch = parentInterceptTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only while allowed and only when the superclass would intercept.
        return disableParentInterceptTouch && super.onInterceptTouchEvent(ev);
    }


    @Override
    public void onLoadFinished(String tabBrowserUrl, String contentType) {
        getWebViewContentHeight();
    }

    @Override
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The view leaves its container before the WebView is torn down. The parent must be a
        // ViewGroup for the cast.
        ViewGroup browserContainer = (ViewGroup) getParent();
        if (browserContainer != null) {
            browserContainer.removeView(this);
        }
        super.destroy();
    }

    public interface OverrideUrlListener {
        void onOverrideUrl();
    }

    public void setOnTabBrowserOverrideUrlListener(OverrideUrlListener listener) {
        overrideUrlListener = listener;
    }

    @Override
    public void onUrlLoadingHandled() {
        super.onUrlLoadingHandled();
        // Fires only after the superclass has handled an overridden URL load.
        if (overrideUrlListener != null) {
            overrideUrlListener.onOverrideUrl();
        }
    }

    //通知外层容器是否禁止拦截触摸事件
    public interface DisallowInterceptListener {
        void onDisallowInterceptChange(boolean disallowOrNot);
    }

    private DisallowInterceptListener disallowInterceptListener;

    public void setTabBrowserDisallowInterceptTouchListener(DisallowInterceptListener disallowInterceptTouchListener) {
        this.disallowInterceptListener = disallowInterceptTouchListener;
    }
    /**
     * 当前webview横向滚动是否已到边界的标识
     */
    public boolean scrollParentX = false;

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean parentX, boolean parentY) {
        super.onOverScrolled(scrollX, scrollY, parentX, parentY);
        // parentX is true when the horizontal scroll was clamped at an edge. onTouchEvent reads it
        // during moves.
        this.scrollParentX = parentX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down resets the edge flag and asks the container not to intercept. Moves keep that
        // request until a horizontal edge is hit, then release the gesture to the container. Every
        // other action releases it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 设置标识位
                scrollParentX = false;
                // 通知 Tab 容器是否 disallow InterceptTouchEvent
                dispatchDisallowIntercept(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 通知 Tab 容器是否 disallow InterceptTouchEvent
                dispatchDisallowIntercept(scrollParentX ? false : true);
                break;
            default:
                // 通知 Tab 容器是否 disallow InterceptTouchEvent
                dispatchDisallowIntercept(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    private void dispatchDisallowIntercept(boolean disallowOrNot) {
        if (disallowInterceptListener != null) {
            disallowInterceptListener.onDisallowInterceptChange(disallowOrNot);
        }
    }

    /***
     * 按 LgtPosts 的可见高度重新设置测量高度
     */
    class MeasureArgsTask implements Runnable {
        int widthMeasureSpec;
        int heightMeasureSpec;

        /**
         * Runs after the measure pass that posted it and reads the LgtPosts visible height. The
         * new height is reapplied only when it differs from the measured height.
         */
        public void run() {
            ViewParent parent = getParent();
            if (parent instanceof LgtPosts) {
                int height = ((LgtPosts) parent).getVisiableHeight();
                // Stored even when equal, so the next onMeasure forces this height.
                fixedHeight = height;
                if (height != getMeasuredHeight()) {
                    applyVisibleHeight(widthMeasureSpec, heightMeasureSpec, height);
                }
            }
        }
    }

}
