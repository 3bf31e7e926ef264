/*
 * Home-page node that hosts the feed tab strip and its CustomViewPager, and sizes the pager to
 * fill the content area below the tabs. It also tracks whether the tabs are stuck to the top of
 * the outer scroll view. initViews wires the adapter, tab layout and listeners after inflation,
 * and setEnity loads the tab list from FeedFlowDataManager and selects the tab with id 1. A tab
 * switch is committed only when the pager goes idle: the page manager gets event 1 under the old
 * index and event 2 under the new one, a statistics event is sent and the refresh control is
 * updated. onForeground and onBackground attach and detach listeners and image caching, and
 * onRemove tears them down.
 */
package com.evtanix.android.component.firstpage.feedflow.views;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.firstpage.AbsFirstpageNode;
import com.evtanix.android.component.firstpage.feedflow.FeedFlowPagerViewManager;
import com.evtanix.android.component.firstpage.feedflow.views.tablayout.ExpandedTabLayout;
import com.evtanix.android.component.firstpage.feedflow.views.tablayout.FeedFlowTabLayout;
import com.evtanix.android.component.firstpage.tab.FirstPageContainer;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ContainerViewProvider;
import unnamed.FeedFlowDataManager;
import unnamed.FeedFlowRedPointListener;
import unnamed.FeedFlowRedPointManager;
import unnamed.FeedFlowRefreshListener;
import unnamed.ImageCacheHelper;
import unnamed.Logger2;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.PageInfo;
import unnamed.ScreenModeUtil;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtil;
import unnamed.TabStickyNotifier;
import unnamed.ViewPagerManager;

public class FeedFlowContainer extends AbsFirstpageNode implements NestedScrollView.OnScrollChangeListener, ViewPager.OnPageChangeListener,
        FeedFlowRefreshListener, FeedFlowRedPointListener, ExpandedTabLayout.TabSelectedListener {
    private FeedFlowTabLayout tabLayout;
    private CustomViewPager viewPager;
    private FeedFlowPagerViewManager pagerViewManager;

    /**
     * Index of the committed tab; it changes only in onPageScrollStateChanged and
     * selectTuiJianTab.
     */
    private int currentTab; //当前Tab
    /**
     * Latest position from onPageSelected; it can run ahead of currentTab while the pager is still
     * moving.
     */
    private int selectedPage; //选中Tab

    private boolean isTabSticky = false; //是否处于吸顶状态
    /**
     * Set by a tab click; it makes sendTabChangeCbas use series id 1 instead of 2, and is cleared
     * there after a successful send.
     */
    private boolean isUserTabSwitch = false;//区别于手势滑动页面，用于区分CBAS埋点
    /**
     * When true, the next stick transition is reported; code that scrolls on purpose sets it
     * false, so the transition it causes is skipped once, after which it returns to true.
     */
    private boolean suppressStickCbas = true;
    private OnTabChangedListener tabChangedListener;

    private FeedFlowAdapter adapter;
    private FirstPageNestScrollView firstpageScrollView;
    private FirstPageContainer firstPageContainer;//通过这个来设置外层的Viewpager是否可以滑动
    private View hexinContent;

    @Override
    public void notifyThemeChanged() {
    }

    public interface OnTabChangedListener {
        /**
         * 标签状态变更回调
         *
         * @param from   原Tab位置
         * @param target 新Tab位置
         */
        void onTabChanged(int from, int target);
    }

    /**
     * Last seen height of the content view; initViewPagerHeight does nothing while it is
     * unchanged.
     */
    private int contentHeight = 0;

    public FeedFlowContainer(Context context) {
        super(context);
    }

    public FeedFlowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor, the lookups and singletons used by initViews are skipped.
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    /**
     * 根据内容区域的高度动态计算viewpager的高度
     */
    public void initViewPagerHeight() {
        if (hexinContent == null) {
            hexinContent = ContainerViewProvider.getHexinContent();
        }
        if (hexinContent == null) {
            Logger2.error("FeedFlowContainer", "mHexinContent == null");
            return;
        }
        int currentContainerHeight = hexinContent.getHeight();
        // Recomputing only on a height change keeps the global layout listener, which calls this
        // on every layout, cheap.
        if (currentContainerHeight != contentHeight) {
            contentHeight = currentContainerHeight;
        } else {
            return;
        }
        int tabLayoutHeight = getResources().getDimensionPixelOffset(R.dimen.dp_40);
        // Example: content of 1800 px with a 40dp tab strip of 120 px gives 1680 px; in immersive
        // mode the title bar and status bar heights are subtracted as well.
        int vpHeight = contentHeight - tabLayoutHeight;
        if (ScreenModeUtil.isImmersiveMode()) {
            vpHeight -= getResources().getDimensionPixelOffset(R.dimen.titlebar_height);
            vpHeight -= ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
        }
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Only a changed height is applied and recorded globally; a matching height or missing
        // layout params goes to the else branch, which logs.
        if (layoutParams != null && layoutParams.height != vpHeight) {
            layoutParams.height = vpHeight;
            viewPager.setLayoutParams(layoutParams);
            ViewPagerManager.getInstance().setViewPagerHeight(vpHeight);//记录全局的viewpager高度
        } else {
            Logger2.error("FeedFlowContainer", "initViewPagerHeight --> vpp == null");
        }
    }

    private void initViews() {
        tabLayout = (FeedFlowTabLayout) findViewById(R.id.tablayout);
        viewPager = (CustomViewPager) findViewById(R.id.feedflow_viewpager);
        // The pager is registered globally here, registered again in onForeground, and cleared in
        // onRemove.
        ViewPagerManager.getInstance().setViewPager(viewPager);//记录全局的vpp
        pagerViewManager = new FeedFlowPagerViewManager(getContext());
        adapter = new FeedFlowAdapter(pagerViewManager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        ImageCacheHelper.getInstance().addListener(this);
        // Binding the tabs to the pager lets a tab click change the page, which then flows through
        // the page-change callbacks below.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this, 0);
        FeedFlowRedPointManager.getInstance().register(this);
    }

    private void updateTabMode(FeedFlowTabLayout tabLayout) {
        if (tabLayout == null || tabLayout.getTabCount() == 0) {
            return;
        }
        // Mode 0 is chosen only when there are more than four pages and the estimated titles are
        // too wide for the screen; every other case uses mode 1.
        if (adapter.getCount() > 4 && needsScrollableTabs()) {
            tabLayout.setTabMode(0);
        } else {
            tabLayout.setTabMode(1);
        }
    }

    private boolean needsScrollableTabs() {
        if (tabLayout == null) {
            return false;
        }
        List<PageInfo> itemModels = FeedFlowDataManager.getInstance().getItems();
        if (itemModels == null || itemModels.size() == 0) {
            return false;
        }
        float totalItemWidth = 0.0F;
        // 估算 Tab Title 的总的长度
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_15);
        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_15));
        for (PageInfo model : itemModels) {
            // Example: five titles measuring 60 px each, with 15dp padding of 45 px on both sides,
            // sum to 5 × 150 = 750 px, which is compared with the screen width.
            totalItemWidth += paint.measureText(model.getTitle()) + 2 * padding;
        }
        return totalItemWidth >= ScreenUtils.getScreenWidth(getContext());
    }

    private void applyTabTheme(FeedFlowTabLayout tabLayout) {
        if (tabLayout != null) {
            tabLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
            tabLayout.setTabTextColors(ThemeManager.getColor(getContext(), R.color.gray_323232),
                    ThemeManager.getColor(getContext(), R.color.red_E93030));
            tabLayout.setSelectedTabIndicatorColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        }
    }

    @Override
    public void setEnity(NodeEntity entity) {
        super.setEnity(entity);
        // Without column info, the current list and selection are kept.
        if (entity == null || entity.columnTableInfo == null) {
            return;
        }
        FeedFlowDataManager.getInstance().setColumnTableInfo(entity.columnTableInfo);
        // adapter stays null until onFinishInflate has run initViews.
        if (adapter != null) {
            List<PageInfo> list = FeedFlowDataManager.getInstance().getItems();
            adapter.setItems(list);
            updateTabMode(tabLayout);
            applyTabTheme(tabLayout);
            // After each list update, the tab with id 1 becomes current if the list contains it.
            selectTuiJianTab();
        }
    }

    private void scrollToTopTab() {
        if (firstpageScrollView == null) {
            Logger2.error("FeedFlowContainer", "scrollToToptab() --> firstpageScrollView == null");
            return;
        }
        // Scrolls the outer view to this view's top offset; a top of 0 or less leaves the scroll
        // position alone.
        int y = getTop();
        if (y > 0) {
            firstpageScrollView.smoothScrollTo(0, y);
        }
    }

    //切换前后台
    @Override
    public void onBackground() {
        ImageCacheHelper.getInstance().hideRefresh();
        // Removing the listener and clearing isLayoutListenerPosted lets the next onForeground
        // post the height setup again.
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        ImageCacheHelper.getInstance().stop();
        ImageCacheHelper.getInstance().removeListener(this);
        pagerViewManager.dispatchCurrentEvent(1);
        isLayoutListenerPosted = false;
    }

    @Override
    public void onForeground() {
        ImageCacheHelper.getInstance().resume();
        ImageCacheHelper.getInstance().start();
        ImageCacheHelper.getInstance().addListener(this);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
        ViewPagerManager.getInstance().setViewPager(viewPager);
        // The outer scroll view is looked up once and kept; its scroll callbacks drive the sticky
        // state in onScrollChange.
        if (firstpageScrollView == null) {
            firstpageScrollView = ContainerViewProvider.getFirstpageScrollView();
            if (firstpageScrollView != null) {
                firstpageScrollView.setOnScrollChangeListener(this);
            }
        }
        applyTabTheme(tabLayout);
        pagerViewManager.dispatchCurrentEvent(2);
        updateRefreshState();
        //禁用外层页面的滚动
        setFirstpageScrollable(false);
        // The flag prevents a second post between background transitions. The runnable first sizes
        // the pager, then adds the layout listener so that later layouts resize it.
        if (!isLayoutListenerPosted) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    initViewPagerHeight();
                    getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                }
            }, getPostDelayTime());
            isLayoutListenerPosted = true;
        }
        if (viewPager != null) {
            viewPager.requestLayout();
        }
    }

    private int getPostDelayTime() {
        // 400 ms below API level 19, otherwise 0.
        return Build.VERSION.SDK_INT < 19 ? 400 : 0;
    }

    private void setFirstpageScrollable(boolean canScroll) {
        if (firstPageContainer == null) {
            firstPageContainer = ContainerViewProvider.getFirstPageContainer();
        }
        if (firstPageContainer != null) {
            firstPageContainer.setScrollable(canScroll);
        }
    }

    @Override
    public void onRemove() {
        // Besides clearing the pages and listeners, this turns outer-page scrolling back on, which
        // onForeground had turned off.
        pagerViewManager.removeAllPagers();
        pagerViewManager.clearAll();
        removeScrollListener();
        tabLayout.clearOnTabSelectedListener();
        ViewPagerManager.getInstance().setViewPager(null);
        setFirstpageScrollable(true);
        FeedFlowRedPointManager.getInstance().unregister();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only parameters of value type 114 holding an Integer tab id are handled; all others
        // return here.
        if (param == null || param.getValueType() != 114 || !(param.getValue() instanceof Integer)) {
            return;
        }
        final int value = (Integer) param.getValue();
        Logger2.d("FeedFlowContainer", " parseRuntimeParam  value : " + value);
        List<PageInfo> itemModels = FeedFlowDataManager.getInstance().getItems();
        // index stays -1 when no item has the id, and the posted runnable then does nothing.
        int index = -1;
        if (itemModels != null) {
            for (int i = 0; i < itemModels.size(); i++) {
                PageInfo model = itemModels.get(i);
                if (model != null && model.getId() == value) {
                    index = i;
                    break;
                }
            }
        }
        final int targetIndex = index;
        // Posted to the view's message queue, so the switch runs after the current work finishes.
        post(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null && targetIndex >= 0) {
                    if (!isTabSticky) {
                        // This scroll is deliberate, so the stick change it causes is not
                        // reported.
                        suppressStickCbas = false;
                        scrollToTopTab();
                    }
                    Logger2.d("FeedFlowContainer", " viewpager setCurrentItem idnex: " + targetIndex);
                    // The smooth switch is committed later, in onPageScrollStateChanged, once
                    // paging goes idle.
                    viewPager.setCurrentItem(targetIndex, true);
                }
            }
        });
    }

    @Override
    public void onPrepareContent(NodeEntity entity, NodeDataCallback listener) {

    }

    @Override
    public void onLoadContent(NodeEntity entity, NodeDataCallback listener) {

    }

    @Override
    public void onDataArrived(Object data) {
    }

    private void removeScrollListener() {
        if (firstpageScrollView != null) {
            firstpageScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        }
    }

    //TabLayout的点击回调
    @Override
    public void onTabSelected(ExpandedTabLayout.Tab tab) {
        // Only a click on a different tab counts here; the page itself changes through the pager,
        // and isUserTabSwitch marks the next reported switch as a user action.
        if (tab.getPosition() != currentTab) {
            if (!isTabSticky) {
                suppressStickCbas = false;
                scrollToTopTab();
            }
            isUserTabSwitch = true;
        }
    }

    private void updateRefreshState() {
        // Three cases: special page ids show a refresh control, sticky or not; id 11 shows the
        // pull refresh only while sticky; every other tab hides it.
        if (isSpecialTab()) {
            if (isTabSticky) {
                ImageCacheHelper.getInstance().showStickyRefresh();
            } else {
                ImageCacheHelper.getInstance().showRefresh();
            }
        } else if (isCurrentTab11()) {
            if (isTabSticky) {
                ImageCacheHelper.getInstance().showStickyPullRefresh();
            } else {
                ImageCacheHelper.getInstance().hideRefresh();
            }
        } else {
            ImageCacheHelper.getInstance().hideRefresh();
        }
    }

    private boolean isSpecialTab() {
        PageInfo pageInfo = FeedFlowDataManager.getInstance().getItemAt(currentTab);
        return pageInfo != null && PageInfo.SPECIAL_PAGE_IDS.contains(pageInfo.getId());
    }

    private boolean isCurrentTab11() {
        PageInfo pageInfo = FeedFlowDataManager.getInstance().getItemAt(currentTab);
        return pageInfo != null && pageInfo.getId() == 11;
    }

    /**
     * 列表6、8滚动到Tab吸顶位置，除10、1外的其他列表滚动回顶部
     */
    @Override
    public void activeUpRefresh(int tabId) {
        if (tabId == 6 || tabId == 8) {
            suppressStickCbas = false;
            scrollToTopTab();
        } else if (tabId != 10 && tabId != 1 && firstpageScrollView != null) {
            suppressStickCbas = false;
            firstpageScrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void activeBottomRefresh(int tabId) {

    }

    @Override
    public void onTabUnselected(ExpandedTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(ExpandedTabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position != selectedPage) {
            selectedPage = position;
        }
    }

    /**
     * 页面停止滑动后才处理Tab切换
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Positions selected mid-swipe are ignored until idle, and if the pager settles back
            // on currentTab nothing happens. The listener sees both old and new indexes before
            // currentTab changes.
            if (selectedPage != currentTab) {
                sendTabChangeCbas(currentTab, selectedPage);
                pagerViewManager.dispatchCurrentEvent(1);
                if (tabChangedListener != null) {
                    tabChangedListener.onTabChanged(currentTab, selectedPage);
                }
                currentTab = selectedPage;
                pagerViewManager.setCurrentTabIndex(currentTab);
                pagerViewManager.dispatchCurrentEvent(2);
                updateRefreshState();
            }
        }
    }

    private void sendTabChangeCbas(int fromPosition, int targetPosition) {
        String curTabTjId = getCbasTjId(fromPosition);
        String newTabTjId = getCbasTjId(targetPosition);
        // Both positions need a statistics id; otherwise the change is only logged, no event is
        // sent, and isUserTabSwitch stays set.
        if (TextUtils.isEmpty(curTabTjId) || TextUtils.isEmpty(newTabTjId)) {
            Logger2.error("FeedFlowContainer", "sendTabChangeCBAS() --> curTabTjId = " + curTabTjId + " newTabTjId = " + newTabTjId);
            return;
        } else {
            // Example: ids a and b give the job name shouye_feed.a.b.
            String jobName = "shouye_feed." + getCbasTjId(fromPosition) + "." + getCbasTjId(targetPosition);
            int seriaId = isUserTabSwitch ? 1 : 2;
            // Marks the event target if the destination tab has a red point, before the event is
            // sent.
            setTargid(targetPosition);
            StatisticsUtil.sendCbas(seriaId, jobName, null, false);
            if (isUserTabSwitch) {
                isUserTabSwitch = false;
            }
        }
    }

    private String getCbasTjId(int position) {
        if (position < 0) {
            Logger2.error("FeedFlowContainer", "getCBASObj() --> position < 0");
            return null;
        }
        List<PageInfo> itemModels = FeedFlowDataManager.getInstance().getItems();
        // Positions beyond the current list give null, which makes sendTabChangeCbas skip the
        // event.
        if (itemModels == null || position >= itemModels.size()) {
            Logger2.error("FeedFlowContainer", "getCBASObj() --> itemModels != null || position >= itemModels.size()");
            return null;
        }
        return itemModels.get(position).getCbasId();
    }

    /**
     * 点击小红点
     *
     * @param position Tab位置
     */
    private void setTargid(int position) {
        if (position < 0) {
            return;
        }
        List<PageInfo> itemModels = FeedFlowDataManager.getInstance().getItems();
        if (itemModels == null || position >= itemModels.size()) {
            return;
        }
        PageInfo model = itemModels.get(position);
        if (model.hasRedPoint()) {
            StatisticsUtil.setTargetId("remark_dot");
        }
    }

    private boolean isLayoutListenerPosted = false;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 布局变化时重新计算高度
            initViewPagerHeight();
        }
    };

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // y is the top of the tab strip in window coordinates; at or above the line formed by the
        // status bar, title bar and 5dp, the tabs count as sticky.
        int y = getTabLayouPositionYInWindow();
        int offsetDistance = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        int bouncingDistance = getResources().getDimensionPixelOffset(R.dimen.titlebar_height);

        int statusBarHight = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
        // Example: status bar 72, title bar 150 and 5dp of 15 give a gap of 237; a y of 240 is not
        // sticky, and 230 is.
        int gap = statusBarHight + bouncingDistance + offsetDistance;
        if (y > gap) {
            // State and notifier change only on a transition, so each flip is reported at most
            // once, while the refresh control is updated on every scroll.
            if (isTabSticky) {
                isTabSticky = false;
                TabStickyNotifier.getInstance().setTabSticky(isTabSticky);
                updateStickState(false);
            }
        } else {
            if (!isTabSticky) {
                isTabSticky = true;
                TabStickyNotifier.getInstance().setTabSticky(isTabSticky);
                updateStickState(true);
            }
        }

        updateRefreshState();
    }

    private void updateStickState(boolean isSticky) {
        // Reports the flip unless a deliberate scroll cleared the flag; in that case the flag is
        // restored so the next flip reports again.
        if (suppressStickCbas) {
            sendStickCbas(isSticky, currentTab);
        } else {
            suppressStickCbas = true;
        }
    }

    private void sendStickCbas(boolean isSticky, int tabId) {
        String jobName = "shouye_feed." + getCbasTjId(tabId) + ".";
        jobName += isSticky ? "stick" : "stick.remove";
        StatisticsUtil.sendCbas(2, jobName, null, false);
    }

    private int getTabLayouPositionYInWindow() {
        int[] location = new int[2];
        // Index 1 of the location array holds the vertical coordinate.
        tabLayout.getLocationInWindow(location);
        return location[1];
    }

    /**
     * 给tab显示气泡
     *
     * @param tabId 列表ID
     */

    @Override
    public void notifyShowRedPoint(int tabId) {
        List<PageInfo> list = FeedFlowDataManager.getInstance().getItems();
        PageInfo tempModel = FeedFlowDataManager.getInstance().getItemById(tabId);
        // The contains check limits red points to tabs in the current list.
        if (list.contains(tempModel)) {
            tabLayout.showRedPoint(tempModel);
        }
    }

    /**
     * 移除气泡
     *
     * @param tabId 列表ID
     */
    @Override
    public void notifyRemoveRedPoint(int tabId) {
        List<PageInfo> list = FeedFlowDataManager.getInstance().getItems();
        PageInfo tempModel = FeedFlowDataManager.getInstance().getItemById(tabId);
        if (list.contains(tempModel)) {
            tabLayout.removeRedPoint(tempModel);
        }
    }

    /**
     * 将当前Tab设置为推荐
     */
    private void selectTuiJianTab() {
        int index = getTuiJianPosition();
        if (index >= 0 && currentTab != index) {
            // Switches without animation and sets currentTab directly, instead of waiting for the
            // idle callback.
            viewPager.setCurrentItem(index, false);
            currentTab = index;
            pagerViewManager.setCurrentTabIndex(currentTab);
            updateRefreshState();
        }
    }

    private int getTuiJianPosition() {
        List<PageInfo> list = FeedFlowDataManager.getInstance().getItems();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == 1) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 切换页面
     *
     * @param tabId    列表ID
     * @param withAnim 是否有动画效果
     */
    public void changeTab(int tabId, boolean withAnim) {
        // index is -1 for an unknown id; otherwise the switch is committed in
        // onPageScrollStateChanged once paging settles.
        final int index = FeedFlowDataManager.getInstance().getItems().indexOf(FeedFlowDataManager.getInstance().getItemById(tabId));
        if (index != -1 && index != currentTab) {
            viewPager.setCurrentItem(index, withAnim);
        }
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        tabChangedListener = listener;
    }

}
