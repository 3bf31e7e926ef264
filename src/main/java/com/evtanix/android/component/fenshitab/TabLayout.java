/*
 * Builds a stock page's tab bar and the matching content pages from the stock info passed in as
 * the runtime parameter, then forwards page lifecycle and theme events to the content components.
 * parseRuntimeParam keeps the parameter and fills in a missing market id. It then calls
 * loadTabData, which picks the selected index, fills tabBar and tabContentView, and repeats the
 * same tabs on a top tab bar found by walking up the parents to a FenshiFrameLayout. Flags read
 * from the stock's extra params decide which one scroll postScrollAction posts, and onBackground
 * cancels it. Theme and user listeners are added in onForeground and removed in onRemove; a
 * session id change reparses the stored parameter through the main-looper handler.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.StockMMDL;
import com.evtanix.android.component.TabCommonBrowserLayout;
import com.evtanix.android.component.fenshitab.component.FenshiDXJLComponent;
import com.evtanix.android.component.fenshitab.component.FenshiGGNewsComponent;
import com.evtanix.android.component.fenshitab.component.FundFlowComponent;
import com.evtanix.android.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.android.component.fenshitab.component.PanKouIndustryComponent;
import com.evtanix.android.component.fenshitab.component.UsMarketIndexEtfComponent;
import com.evtanix.android.component.fenshitab.component.cfg.NavigationTab;
import com.evtanix.android.component.fenshitab.component.contribution.FenshiContributionTitleContainer;
import com.evtanix.android.component.fenshitab.fund.LargeFundTrendComponent;
import com.evtanix.android.component.fenshitab.fund.MultiDayFundFlowComponent;
import com.evtanix.android.component.hangqing.HangQingBankuaiGGTable;
import com.evtanix.android.lgt.LgtPosts;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.TabPageComponent;
import unnamed.TabListProvider;
import unnamed.TabIndexResolver;
import unnamed.TabInfo;
import unnamed.PageNavigator;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.RuntimeDataManager;
import unnamed.UiThreadHelper;
import unnamed.DataStruct;
import unnamed.UserInfoManager;
import unnamed.UserChangeListener;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.Logger2;
import unnamed.StringUtils2;

/**
 * 分时资讯栏容器，负责标签栏与内容页的初始化及皮肤刷新。
 */
public class TabLayout extends LinearLayout implements TabPageComponent, CompactHorizontalScrollView.ScrollPositionListener, PageLifecycle, DataReceiver, UserChangeListener, ThemeChangeListener {
    /**
     * Matched against the "pagetop" extra param in applyTabParams; only the exact string "1" turns
     * on the page-header scroll.
     */
    public static final String PAGE_GOTO_TOP_VALUE = "1";
    /**
     * Matched against the "tabtopmode" extra param; tab-top mode also needs
     * TabIndexResolver.isTabTopEnabled() to be true.
     */
    public static final String TAB_TOP_MODE_VALUE = "1";
    public static final String TAG = "TabLayout";
    private CompactHorizontalScrollView horizontalScrollView;
    private ImageView rightArrow;
    /**
     * 横滚标识,当前滚动位置scrollX与该值大小决定右箭头状态
     */
    private int scrollXHideRightArrow;
    private NavigationTab navigationTab;
    private FenshiContributionTitleContainer contributionTitleContainer;
    /*
     * 分时tab view
     */
    private TabBar tabBar;

    private TabContentView tabContentView;//分时资讯内容页面view
    private View splitView;
    private EQBasicStockInfo stockInfo;
    /**
     * Set by onActivity and used up by the next onForeground, which then scrolls to the top view
     * with enable set to false.
     */
    private boolean pendingScrollToTop = false;
    private boolean tabTopMode = false; //置顶模式标志位，当前标签置顶
    private boolean pageGotoTop = false; //页面置顶标识
    /**
     * The runnable last posted by postScrollAction, kept so that onBackground can remove it before
     * it runs.
     */
    private Runnable pendingScrollRunnable;

    /**
     * Last non-null parameter. It is reused by the handler after a session change and by
     * onForeground when the content view is empty.
     */
    private EQParam runtimeParam = null;
    /**
     * Bound to the main looper, so a session-id callback reparses on the UI thread; the message's
     * contents are ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            parseRuntimeParam(runtimeParam);
        }
    };

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabBar = findViewById(R.id.tabbar);
        navigationTab = findViewById(R.id.stock_forum_tab);
        tabContentView = findViewById(R.id.tabcontent);
        rightArrow = findViewById(R.id.fenshi_arrow);
        // The scroll view is taken from the tab bar's parent and cast, so the layout must wrap the
        // tab bar in a CompactHorizontalScrollView or this cast throws.
        horizontalScrollView = (CompactHorizontalScrollView) tabBar.getParentOfHorizontalScrollView();
        horizontalScrollView.setOnScrollListener(this);
        // With the content view listening to tab clicks, tapping a tab switches the content page;
        // loadTabData registers it again after rebuilding the tabs.
        tabBar.addTabClickListener(tabContentView);
        contributionTitleContainer = findViewById(R.id.contribution_title_container);
        // Stays hidden until setContributionTitleVisibility(true) is called.
        contributionTitleContainer.setVisibility(GONE);
        splitView = findViewById(R.id.split_view);
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Sends lifecycle code 1 to every content component when the page goes to the background.
        tabContentView.dispatchEvent(1);
        // Clearing both flags makes any scroll runnable that is still queued do nothing, because
        // each runnable checks its flag again when it runs.
        tabTopMode = false;
        pageGotoTop = false;
        if (pendingScrollRunnable != null) {
            removeCallbacks(pendingScrollRunnable);
            pendingScrollRunnable = null;
        }
    }

    private void removeTabClickListeners() {
        if (tabBar != null) {
            tabBar.removeTabClickListener();
        }
        // The top tab bar got tabContentView as a listener in flushTopTabBarIfExist, so it is
        // detached here as well.
        TabBar topTabBar = findTopTabBar(this);
        if (topTabBar != null) {
            topTabBar.removeTabClickListener();
        }
    }

    public void setForumTabVisibility(boolean visibility) {
        if (visibility) {
            navigationTab.setVisibility(View.VISIBLE);
        } else {
            navigationTab.setVisibility(View.GONE);
        }
    }

    public void setContributionTitleVisibility(boolean visibility) {
        contributionTitleContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public FenshiContributionTitleContainer getTabBarContributionTitle() {
        return contributionTitleContainer;
    }

    private void updateRightArrowVisibility() {
        // The arrow shows only while tabs are still hidden to the right. With a threshold of 300,
        // scrollX 120 shows it and scrollX 300 hides it; a threshold of 0 or less, where the tabs
        // fit, always hides it.
        scrollXHideRightArrow = tabBar.getScrollXHideRightArrow(rightArrow.getWidth());
        if (scrollXHideRightArrow > 0 && horizontalScrollView.getScrollX() < scrollXHideRightArrow) {
            setRightArrowVisible(true);
        } else {
            setRightArrowVisible(false);
        }
    }

    public void setRightArrowVisible(boolean visible) {
        if (visible) {
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's layout space, so toggling it while
            // scrolling does not resize the views next to it.
            rightArrow.setVisibility(View.INVISIBLE);

        }
    }

    public void initTabBarTheme() {
        rightArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_arrow));
        tabBar.initTheme();
        TabBar topTabBar = findTopTabBar(this);
        // Only a visible top bar is rethemed; a hidden one keeps its old colours until this runs
        // again while it is visible.
        if (topTabBar != null && topTabBar.getVisibility() == View.VISIBLE) {
            topTabBar.initTheme();
        }
        if (contributionTitleContainer != null) {
            contributionTitleContainer.initTheme();
        }
        splitView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
    }

    /**
     * 页面显示 刷新一些资源 如皮肤资源
     */
    @Override
    public void onForeground() {
        // The theme is applied before anything else so content shows in the current skin.
        // Listeners are registered on every foreground and removed in onRemove.
        initTabBarTheme();
        ThemeManager.addThemeChangeListener(this);
        addUserChangeListener();
        // If the content was cleared, for example by onRemove, but a parameter remains, the tabs
        // are rebuilt before foreground code 2 is sent.
        if (runtimeParam != null && tabContentView.isViewsEmpty()) {
            parseRuntimeParam(runtimeParam);
        }
        tabContentView.dispatchEvent(2);
        // Uses the flag set by onActivity exactly once.
        if (pendingScrollToTop) {
            pendingScrollToTop = false;
            scrollToTopView(this, false);
        }
    }

    /**
     * 设置皮肤刷新资源
     */
    public void setTheme() {
        initTabBarTheme();
        // componentLists is read by position with keyAt and then by key, which gives each page's
        // list of components. Each component type has its own theme method, so the call is chosen
        // by instanceof; the first match wins and types not listed are skipped.
        for (int i = 0, length = tabContentView.componentLists.size(); i < length; i++) {
            int key = tabContentView.componentLists.keyAt(i);
            for (PageLifecycle lifecycle : tabContentView.componentLists.get(key)) {
                if (lifecycle instanceof StockMMDL) {
                    StockMMDL stockMMDL = (StockMMDL) lifecycle;
                    stockMMDL.setTheme();
                } else if (lifecycle instanceof FenshiGGNewsComponent) {
                    FenshiGGNewsComponent fenshiGGNewsComponent = (FenshiGGNewsComponent) lifecycle;
                    fenshiGGNewsComponent.setFenshiListTheme();
                } else if (lifecycle instanceof PanKouHangQingComponent) {
                    PanKouHangQingComponent component = (PanKouHangQingComponent) lifecycle;
                    component.setTheme();
                } else if (lifecycle instanceof FundFlowComponent) {
                    FundFlowComponent component = (FundFlowComponent) lifecycle;
                    component.setTheme();
                } else if (lifecycle instanceof PanKouIndustryComponent) {
                    PanKouIndustryComponent circleHangQingComponent = (PanKouIndustryComponent) lifecycle;
                    circleHangQingComponent.initTheme();
                } else if (lifecycle instanceof FenshiDXJLComponent) {
                    FenshiDXJLComponent dxjlComponent = (FenshiDXJLComponent) lifecycle;
                    dxjlComponent.initTheme();
                } else if (lifecycle instanceof LgtPosts) {
                    LgtPosts lgtPosts = (LgtPosts) lifecycle;
                    lgtPosts.notifyThemeChanged();
                } else if (lifecycle instanceof TabCommonBrowserLayout) {
                    TabCommonBrowserLayout gsgq = (TabCommonBrowserLayout) lifecycle;
                    gsgq.setTheme();
                } else if (lifecycle instanceof HangQingBankuaiGGTable) {
                    HangQingBankuaiGGTable bankuaiTable = (HangQingBankuaiGGTable) lifecycle;
                    bankuaiTable.setTheme();
                } else if (lifecycle instanceof UsMarketIndexEtfComponent) {
                    UsMarketIndexEtfComponent component = (UsMarketIndexEtfComponent) lifecycle;
                    component.setTheme();
                } else if (lifecycle instanceof MultiDayFundFlowComponent) {
                    MultiDayFundFlowComponent usMarketIndexEtfComponent = (MultiDayFundFlowComponent) lifecycle;
                    usMarketIndexEtfComponent.initTheme();
                } else if (lifecycle instanceof LargeFundTrendComponent){
                    LargeFundTrendComponent largeFundTrendComponent = (LargeFundTrendComponent) lifecycle;
                    largeFundTrendComponent.initTheme();
                }
            }
        }
    }


    /**
     * 页面移除时注销监听并清理资源
     */
    @Override
    public void onRemove() {
        // Resets the tab scroll and sends code 3 before clearAll drops the components, so they
        // still receive it; the listeners are unregistered after that.
        tabBar.scrollToOrigin();
        tabContentView.dispatchEvent(3);
        tabContentView.clearAll();
        tabContentView.removeBrowser();
        ThemeManager.removeThemeChangeListener(this);
        removeUserChangeListener();
        tabBar.clearListener();
        removeTabClickListeners();
    }

    @Override
    public void onActivity() {
        // Marks a scroll-to-top for the next onForeground, reapplies the theme, and sends code 9
        // to the components.
        pendingScrollToTop = true;
        setTheme();
        tabContentView.dispatchEvent(9);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // A null parameter is ignored and the previous one stays. A value that is not an
        // EQBasicStockInfo is stored but loads nothing.
        if (param != null) {
            runtimeParam = param;
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                this.stockInfo = (EQBasicStockInfo) value;
                // The market is looked up from the code only when the code is non-empty and the
                // current market id is not usable. The result is written back into stockInfo, so
                // the tab list lookup below uses it.
                if (stockInfo.mStockCode != null && !"".equals(stockInfo.mStockCode)
                        && !HexinUtils.isMarketIdAvailable(stockInfo.mMarket)) {
                    String marketId = MiddlewareProxy.getStockMarket(stockInfo.mStockCode);
                    stockInfo.mMarket = marketId;
                }
                loadTabData();
            }
        }
    }

    private void loadTabData() {
        // A null tab list leaves the bar and the content as they were.
        List<TabInfo> list = TabListProvider.getTabList(stockInfo.mMarket, stockInfo.mStockCode);
        if (list != null) {
            //加载tab数据之前的准备工作
            prepareRuntimeData();

            // Compares the market string with "81"; titles are then rewritten on cloned items, so
            // the provider's list is not modified.
            if (String.valueOf(81).equals(stockInfo.mMarket)) {
                //黄金白银品种修改论股标签名称
                list = cloneTabItems(list, stockInfo.mStockCode);
            }
            int index;
            // A numeric tabid in the extra params takes priority; otherwise the resolver picks the
            // index from the stock info. Either way the index must fall inside the list for
            // get(index).
            if (applyTabParams(stockInfo)) {
                index = TabIndexResolver.getSelectedIndex(list);
            } else {
                index = TabIndexResolver.resolveIndex(stockInfo, list);
            }
            // The chosen tab is remembered per market.
            TabIndexResolver.saveSelectedTab(stockInfo.mMarket, list.get(index));

            tabBar.initViews(list, index);
            tabBar.addTabClickListener(tabContentView);
            tabContentView.setParam(runtimeParam);
            tabContentView.setStockInfo(stockInfo);
            tabContentView.initView(list, index, stockInfo.mStockCode, stockInfo.mMarket);
            tabContentView.dispatchParam(runtimeParam);
            tabContentView.dispatchHttpRequestIfNeed();
            // The arrow check and the top-bar fill run through UiThreadHelper after the views
            // above have been set up.
            UiThreadHelper.runOnUiThread(() -> updateRightArrowVisibility());
            // The lambda needs an effectively final variable, and list is reassigned above, so it
            // is copied here.
            List<TabInfo> tabItems = list;
            UiThreadHelper.runOnUiThread(() -> {
                flushTopTabBarIfExist(tabItems, index);
            });
        }
    }

    /**
     * 刷新置顶模式下的顶部tab栏，存在时再执行待定的滚动操作
     */
    private void flushTopTabBarIfExist(List<TabInfo> tabItems, int selectedIndex) {
        TabBar topTabBar = findTopTabBar(this);
        if (topTabBar != null) {
            // The top bar mirrors the main bar's tabs and selection and also sends clicks to the
            // content view.
            topTabBar.initViews(tabItems, selectedIndex);
            topTabBar.addTabClickListener(tabContentView);
            //当出现"分时置顶"和"页面置顶"字段时，进入需要滑动到指定位置
            postScrollAction();
        }
    }

    /**
     * 加载tab数据之前的准备工作
     */
    private void prepareRuntimeData() {
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        // Runs only when the manager reports a change, and the flag is reset afterwards so later
        // loads skip it. Page slot 4 gets either the revision layout or the normal one.
        if (manager != null && manager.isNewsLayoutChanged()) {
            if (manager.isNewsRevision()) {
                TabListProvider.setPageLayout(4, R.layout.page_fenshi_news_gg_revision);
            } else {
                TabListProvider.setPageLayout(4, R.layout.page_fenshi_news_gg);
            }
            manager.setNewsLayoutChanged(false);
        }
    }

    /**
     * 克隆一份栏目列表数据，根据要求动态修改其中标签名称
     */
    private List<TabInfo> cloneTabItems(List<TabInfo> src, String stockCode) {
        // For a "论股" tab, a code containing "au" gets the on_gold title and one containing "ag"
        // gets on_silver; "au" is checked first, so "AU9999" becomes "au9999" and gets gold. An
        // item that fails to clone is logged and left out.
        List<TabInfo> result = new ArrayList<>();
        for (int i = 0; i < src.size(); i++) {
            try {
                if ("论股".equals(src.get(i).getTitle()) && stockCode != null) {
                    String lowerCase = stockCode.toLowerCase();
                    if (lowerCase.contains("au") || lowerCase.contains("ag")) {
                        result.add((TabInfo) (src.get(i).clone()));
                        if (lowerCase.contains("au")) {
                            result.get(i).setTitle(this.getResources().getString(R.string.on_gold));
                        } else if (lowerCase.contains("ag")) {
                            result.get(i).setTitle(this.getResources().getString(R.string.on_silver));
                        }
                    }
                } else {
                    result.add((TabInfo) src.get(i).clone());
                }
            } catch (CloneNotSupportedException e) {
                Logger2.d("AM_FENSHI", "TabLayout_getTabItemDataByClone()_CloneNotSupportedException:" + e.toString());
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 从股票信息的附加参数中解析tab相关参数
     */
    private boolean applyTabParams(EQBasicStockInfo stockInfo) {
        // -1 means no tab id was given; a tabid that is not a number is ignored.
        int tabid = -1;
        String tabTop = "";
        String pageTop = "";
        HashMap<String, String> moreParams = stockInfo.getMoreParams();
        if (moreParams != null) {
            String tabidString = moreParams.get("tabid");
            if (StringUtils2.isNumber(tabidString)) {
                tabid = Integer.valueOf(tabidString);
            }
            tabTop = moreParams.get("tabtopmode");
            // Both top-mode keys are removed once read. A later parse of the same stock info,
            // after a session change or on foreground, then finds null and does not scroll again;
            // tabid is left in place.
            moreParams.remove("tabtopmode");
            pageTop = moreParams.get("pagetop");
            moreParams.remove("pagetop");
        }
        // Returns true only for a numeric tabid, which is also stored as the selected tab id.
        boolean selected = tabid != -1;
        if (selected) {
            TabIndexResolver.setSelectedTabId(tabid);
        }
        // For example, tabtopmode "1" with tab-top enabled gives true, while "true" or a missing
        // key gives false.
        tabTopMode = TAB_TOP_MODE_VALUE.equals(tabTop) && TabIndexResolver.isTabTopEnabled();
        pageGotoTop = PAGE_GOTO_TOP_VALUE.equals(pageTop);
        return selected;
    }


    /**
     * 查找资讯栏容器 功能：查找置顶模式里顶层的tab容器
     */
    private TabBar findTopTabBar(ViewGroup currentLayout) {
        // Climbs parent by parent until a FenshiFrameLayout is found and returns its top bar. A
        // detached view reaches a null parent and gets null.
        if (currentLayout == null) {
            return null;
        }
        ViewParent parent = currentLayout.getParent();
        if (parent instanceof FenshiFrameLayout) {
            return ((FenshiFrameLayout) parent).getTopTabBar();
        } else {
            return findTopTabBar((ViewGroup) parent);
        }
    }


    /**
     * 滚动到页面分时置顶模式
     */
    void scrollToTopView(ViewGroup view, boolean enable) {
        // Uses the same parent walk as findTopTabBar, then asks the frame to switch top-view mode
        // on or off.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof FenshiFrameLayout) {
                ((FenshiFrameLayout) parent).scroll2TopViewMode(enable);
            } else {
                ViewGroup parentView = (ViewGroup) parent;
                scrollToTopView(parentView, enable);
            }
        }
    }

    /**
     * 页面置顶
     */
    private void scrollToPageHeader(ViewGroup view) {
        // Uses the same parent walk, then asks the frame to scroll to its page header.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof FenshiFrameLayout) {
                ((FenshiFrameLayout) parent).scroll2PageHeaderView();
            } else {
                ViewGroup parentView = (ViewGroup) parent;
                scrollToPageHeader(parentView);
            }
        }
    }

    /**
     * 某些需要延迟到界面展开后才进行的滚动操作，比如置顶等
     */
    private void postScrollAction() {
        // Tab-top mode wins over page-top, so only one runnable is posted. Each runnable checks
        // its flag again when it runs, since onBackground may have cleared it, and clears the flag
        // afterwards so the scroll happens once.
        if (tabTopMode) {
            pendingScrollRunnable = new Runnable() {
                @Override
                public void run() {
                    if (tabTopMode) {
                        // Always true here because of the check just above.
                        boolean enable = tabTopMode;
                        scrollToTopView(TabLayout.this, enable);
                        tabTopMode = false;
                    }
                }
            };
            post(pendingScrollRunnable);
        } else if (pageGotoTop) {
            pendingScrollRunnable = new Runnable() {
                @Override
                public void run() {
                    if (pageGotoTop) {
                        scrollToPageHeader(TabLayout.this);
                        pageGotoTop = false;
                    }
                }
            };
            post(pendingScrollRunnable);
        }
    }

    @Override
    public void receive(DataStruct dataStruct) {

    }

    @Override
    public void request() {
        // A data request is passed on to the components as code 6.
        tabContentView.dispatchEvent(6);
    }

    public String getCbasId() {
        // Returns null until the content view has been inflated.
        return tabContentView != null ? tabContentView.getCurrentTabCbasId() : null;
    }

    @Override
    public void notifyThemeChanged() {
        setTheme();
    }

    @Override
    public void onNameChanged(String s, String s1) {

    }

    @Override
    public void onSidChanged(String s, String s1) {
        // A session change posts an empty message, and the handler rebuilds the tabs from the last
        // stored parameter on the main thread.
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    private void addUserChangeListener(){
        UserInfoManager.INSTANCE.addUserChangeListener(this);
    }

    private void removeUserChangeListener(){
        UserInfoManager.INSTANCE.removeUserChangeListener(this);
    }

    @Override
    public void getScrollX(int scrollX) {
        // Uses the threshold computed in updateRightArrowVisibility; until that has run the
        // threshold is 0, so the arrow stays hidden.
        if (Math.abs(scrollX) < scrollXHideRightArrow) {
            setRightArrowVisible(true);
        } else {
            setRightArrowVisible(false);
        }
    }

    @Override
    public void updateCurFrameid(int frameId){
        // The frame id is passed straight to the content view.
        tabContentView.updateFrameid(frameId);
    }
}
