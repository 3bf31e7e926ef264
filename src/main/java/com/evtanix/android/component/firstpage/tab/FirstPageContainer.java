/*
 * Hosts the home tab page inside a ViewScroller and supplies a navigation bar as the middle view
 * of the title. onFinishInflate creates the scroller reference, the start tab index, the VIP logo
 * controller and the navigation bar, and registers the theme, refresh and user listeners;
 * onComponentContainerRemove unregisters those same three. The page itself is inflated lazily, on
 * the first foreground or when a CbasID is requested, and its touch-intercepting views are then
 * collected into the scroller. Head image loading (4), head bitmap release (5) and VIP state
 * changes (9) all go through one Handler, so the release that backgrounding schedules can be
 * cancelled by a later foreground.
 */
package com.evtanix.android.component.firstpage.tab;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtanix.android.component.FirstPageNaviBar;
import com.evtanix.android.component.ad.DialogOperationManager;
import com.evtanix.android.component.firstpage.FirstPage;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.FirstPageNodeCreateListener;
import unnamed.FinancialJumpHelper;
import unnamed.PageComponent;
import unnamed.ComponentContainerListener;
import unnamed.PageScroller;
import unnamed.TitleStruct;
import unnamed.BottomBarHost;
import unnamed.RefreshManager;
import unnamed.UserInfoManager;
import unnamed.UserChangeListener;
import unnamed.ThemeChangeListener;
import unnamed.Logger2;

/**
 * 首页Tab容器
 * 对外接口: <br/>
 * 1. notifyNodeCreateCompleted() <p/>
 * 2. onComponentContainerForeground( ) <p/>
 * 3. onComponentContainerBackground() <p/>
 */
public class FirstPageContainer extends RelativeLayout implements FirstPageNodeCreateListener,
        ComponentContainerListener, BottomBarHost, RefreshManager.RefreshListener, ThemeChangeListener {

    /**
     * Start index used when the finance tab is not configured to come first; the other start index
     * is 1.
     */
    public static final int PAGEINDEX_STOCK = 0;

    private ViewScroller viewScroller;
    protected FirstPageNaviBar navHeaderBar;

    protected TitleStruct titleStruct;
    /**
     * 当前显示内容Tab对应View
     */
    private View currentPage;
    private boolean needsRefresh = false;
    private FinancialJumpHelper financialJumpHelper;

    private VipLogoController vipLogoController;
    /**
     * Message codes: 4 is sent on foreground and on a sid change, 5 is sent one second after
     * backgrounding and removed on foreground, and 9 carries the new VIP state in arg1 from
     * notifyVipState.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 4: // 加载头像
                navHeaderBar.setActionBarHeadImg();
                break;
            case 5: // 释放头像Bitmap
                navHeaderBar.recycleHeadBitmap();
                break;
            case 9: // VIP状态变化
                Logger2.d("AM_FIRSTPAGE", "FirstPageContainer_handleMessage: notify vip state");
                // arg1 is the raw state; onVipStateChanged treats only 1 as VIP.
                vipLogoController.onVipStateChanged(msg.arg1);
                break;
            default:
                break;
            }
        }
    };
    /**
     * Tab点击Listener
     */
    private FirstPageTab.OnTabClickListener tabClickListener;

    public FirstPageContainer(Context context) {
        super(context);
    }

    public FirstPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabClickListener(FirstPageTab.OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * 初始化FirstPageContainer.<br/>
     * 1. 初始化ViewScroller<br/>
     * 2. 初始Tab开始页面为[理财]或是[自选]<br/>
     * 3. 初始化VIP标志控件处理和导航条<br/>
     * 4. 添加主题变换Listener<br/>
     * 5. 添加首页刷新Listener<br/>
     * 6. 添加用户变更Listener
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Logger2.d("AM_FIRSTPAGE", "FirstPageContainer__onFinishInflate: ....");
        viewScroller = (ViewScroller) findViewById(R.id.view_scroller);
        // 初始化Tab内容
        int page = FinancialJumpHelper.isFinancialTabFirst() ? 1
                    : PAGEINDEX_STOCK;
        startTabIndex = page;

        vipLogoController = new VipLogoController();
        financialJumpHelper = new FinancialJumpHelper();
        // Inflated with no parent so that getTitleStruct can later place it as the title's middle
        // view.
        navHeaderBar = (FirstPageNaviBar) LayoutInflater.from(getContext()).inflate(
                    R.layout.component_firstpage_navibar, null);
        navHeaderBar.initTab(financialJumpHelper.getTabInfo());

        // 注册相关Listener
        ThemeManager.addThemeChangeListener(this);
        RefreshManager.getInstance().addRefreshListener(this);
        // userChangeListener is declared further down, but field initializers run during
        // construction, so it is already non-null when inflation finishes.
        UserInfoManager.INSTANCE.addUserChangeListener(userChangeListener);
    }

    /**
     * 从文件加载Tab页面并添加到{@code ViewScroller},并激活该Tab。
     */
    private void ensureFirstPage(boolean refresh) {
        // Builds the page only while the scroller is empty, so repeated calls from foreground and
        // from onComponentCreateCbasId create it once.
        if (viewScroller.getChildCount() <= 0) {
            viewScroller.removeAllViews();
            // Uses this container for layout params but does not attach, because the view is added
            // to the scroller on the next line.
            currentPage = LayoutInflater.from(getContext()).inflate(R.layout.pagequeue_firstpage_frame, this, false);
            // The inflated view is not attached yet, so getRootView returns the page itself; -1
            // and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            viewScroller.addView(currentPage.getRootView(), new RelativeLayout.LayoutParams(-1, -2));
            // Lets the page call notifyNodeCreateCompleted later, when its nodes exist, so
            // intercept listeners inside them can be registered too.
            if (currentPage instanceof FirstPage) {
                ((FirstPage) currentPage).setFirstPageNodeCreateCompletedListener(this);
            }

            viewScroller.initWorkspace(0);
            viewScroller.initViewIndexMap();
            activateFirstPage(refresh);
        }
    }

    /**
     * 激活当前Tab,处理InterceptTouchListener，刷新情况下回调前台 <p/>
     * 
     * @param refresh true 回调页面onForeground，否则不回调
     */
    private void activateFirstPage(boolean refresh) {

        // Clears earlier intercept listeners before walking the page again, so repeated activation
        // does not register the same views twice.
        if (currentPage instanceof PageComponent) {
            viewScroller.removeInterceptTouchListener();

            if (refresh) {
                ((PageComponent) currentPage).onForeground();
            }
            registerInterceptListeners((ViewGroup) currentPage);

        }

    }

    @Override
    public TitleStruct getTitleStruct() {
        // Built once on first request and cached; the navigation bar is the only visible part of
        // the title.
        if (titleStruct == null) {
            titleStruct = new TitleStruct();
            titleStruct.setMiddleView(navHeaderBar);
            titleStruct.setLeftViewVisible(false);
            titleStruct.setRightViewVisible(false);
            titleStruct.setMiddleViewVisible(true);
        }
        return titleStruct;
    }

    /**
     * 返回当前Tab页面Tag作为CbasID, 页面未加载时先加载页面.
     */
    @Override
    public String onComponentCreateCbasId(String currentCbasId) {
        // When the page is not loaded yet it is built with refresh false, so no onForeground
        // callback happens here; the page's tag must be set for the result.
        View page = currentPage;
        if (page == null) {
            ensureFirstPage(false);
            page = currentPage;
        }
        return page.getTag().toString();
    }

    /**
     * 首页切换到前台.<br/>
     * 1. 导航条执行导航条Foreground回调<br/>
     * 2. VIP状态更新<br/>
     * 3. 首次显示首页时加载首页内容<br/>
     * 4. Handler删除释放头像Message.<br/>
     * 5. Handler添加加载头像Message.<br/>
     * 6. 前台回调Tab页面
     */
    @Override
    public void onComponentContainerForeground() {

        Logger2.d("AM_FIRSTPAGE",
                "FirstPageContainer_onComponentContainerForeground: ...isFirstInit=" + firstInit);

        navHeaderBar.onForeground();

        vipLogoController.refreshVipState();

        // Cleared before loading, so only the first foreground builds the page, and it does so
        // with refresh true.
        if (firstInit) {
            firstInit = false;
            ensureFirstPage(true);
        }
        // Cancels a head bitmap release still pending from a background less than a second ago
        // before requesting the image load.
        messageHandler.removeMessages(5);
        messageHandler.sendEmptyMessage(4);

        if (currentPage instanceof FirstPage) {
            ((FirstPage) currentPage).onForeground();
        }

    }

    /**
     * A group that itself implements InterceptTouchListener is registered and its children are
     * skipped; otherwise each child is registered or, if it is a group, searched recursively.
     */
    private void registerInterceptListeners(ViewGroup viewGroup) {
        if (viewGroup == null || viewScroller == null) {
            return;
        } else if (viewGroup instanceof PageScroller.InterceptTouchListener) {
            viewScroller.addInterceptTouchListener((PageScroller.InterceptTouchListener) viewGroup);

        } else if (viewGroup instanceof ViewGroup) {
            int childCount = viewGroup.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View childView = viewGroup.getChildAt(i);
                if (childView instanceof PageScroller.InterceptTouchListener) {
                    viewScroller.addInterceptTouchListener((PageScroller.InterceptTouchListener) childView);
                } else if (childView instanceof ViewGroup) {
                    registerInterceptListeners((ViewGroup) childView);
                }
            }
        }
    }

    /**
     * 首页切换到后台. <br/>
     * 1. handler延时释放头像Bitmap.<br/>
     * 2. 回调Tab处理onBackground<br/>
     * 3. 通知弹窗管理页面进入后台
     */
    @Override
    public void onComponentContainerBackground() {
        Logger2.d("AM_FIRSTPAGE", "FirstPageContainer_onComponentContainerBackground: ...");
        // Release is delayed 1000 ms so that returning to the foreground within that second
        // cancels it and keeps the bitmap.
        messageHandler.sendEmptyMessageDelayed(5, 1000);
        if (currentPage instanceof PageComponent) {
            ((PageComponent) currentPage).onBackground();
        }
        DialogOperationManager.Companion companion = DialogOperationManager.Companion;
        DialogOperationManager dialogOperationManager = companion.getInstance();
        dialogOperationManager.onPageBackground();
    }

    /**
     * Counterpart of the registrations made in onFinishInflate.
     */
    @Override
    public void onComponentContainerRemove() {
        ThemeManager.removeThemeChangeListener(this);
        RefreshManager.getInstance().removeListener(this);
        UserInfoManager.INSTANCE.removeUserChangeListener(userChangeListener);
    }

    /**
     * 发送VIP状态变化Handler Message
     */
    @Override
    public void notifyVipState(int state) {

        // Routes the state through the Handler, so the logo update runs on the Handler's thread
        // instead of the caller's.
        Message msg = Message.obtain();
        msg.what = 9;
        msg.arg1 = state;
        messageHandler.sendMessage(msg);

    }

    /**
     * 主题变换方法回调<b/>
     * 1. 更新容器VIP控件内容<br/>
     * 2. 更新导航Bar背景<br/>
     * 3. 回调Tab内容更新主题变化
     */
    @Override
    public void notifyThemeChanged() {
        vipLogoController.updateLogo();
        navHeaderBar.changeBackground();
        // Requires the page to implement ThemeChangeListener.
        if (currentPage != null) {
            ((ThemeChangeListener) currentPage).notifyThemeChanged();
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {

        return false;
    }

    /**
     * True until the first onComponentContainerForeground.
     */
    private boolean firstInit = true;
    /**
     * 首页加载开始Tab索引<br/>
     * 0: [自选]
     * 1: [理财]
     */
    private int startTabIndex;

    /**
     * 激活当前Tab
     * @see {@link #activateFirstPage(boolean)}
     */
    @Override
    public void notifyNodeCreateCompleted() {
        // Repeats the listener registration from activateFirstPage once page nodes exist, without
        // any foreground callback.
        viewScroller.removeInterceptTouchListener();
        ViewGroup viewGroup = (ViewGroup) currentPage;
        registerInterceptListeners(viewGroup);

    }

    /**
     * Only a sid change reloads the head image; name changes are ignored.
     */
    private UserChangeListener userChangeListener = new UserChangeListener() {
        @Override
        public void onNameChanged(String previousName, String name) {
        }

        @Override
        public void onSidChanged(String previousSid, String sid) {
            messageHandler.sendEmptyMessage(4);
        }
    };

    /**
     * 控制VIP Logo的更新
     */
    class VipLogoController {

        /**
         * Starts as unknown so that the first refreshVipState always draws a logo, even when the
         * state equals the default isVip of false.
         */
        private boolean vipStateUnknown = true;
        private boolean isVip;

        private VipLogoController() {
        }

        /**
         * 刷新VIP状态<br/>
         * 根据HexinUtils.isUserVIP()获取当前用户VIP状态，更新VIP Logo状态。
         */
        public void refreshVipState() {
            if (HexinUtils.isUserVIP()) {// vip 用户
                // Example: first refresh for a non-VIP user runs updateLogo because the state is
                // unknown, and a second refresh with the same result does nothing.
                if (vipStateUnknown || !isVip) {
                    vipStateUnknown = false;
                    isVip = true;
                    updateLogo();
                }

            } else {// 非vip用户
                if (vipStateUnknown || isVip) {
                    vipStateUnknown = false;
                    isVip = false;
                    updateLogo();
                }
            }
        }

        /**
         * 更新VIP Logo
         */
        public void updateLogo() {
            if (isVip) {
                navHeaderBar.showLogoVip();
            } else {
                navHeaderBar.showLogoNotVip();
            }
        }

        /**
         * VIP状态变化回调<br/>
         * 状态为1时为VIP, 状态变化时更新VIP Logo
         */
        public void onVipStateChanged(int state) {
            // Any state other than 1 counts as non-VIP; unlike refreshVipState this path leaves
            // vipStateUnknown unchanged.
            boolean isUserVip = (state == 1);
            if (isUserVip != isVip) {
                isVip = isUserVip;
                updateLogo();
            }

        }

    }

    /**
     * Has no effect before inflation, when viewScroller is still null.
     */
    public void setScrollable(boolean scrollable) {
        if (viewScroller != null)
            this.viewScroller.setmScrollable(scrollable);
    }
}
