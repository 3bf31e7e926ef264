/*
 * Scroll container for the quote page that acts as nested-scroll parent for the tab content under
 * the chart, keeps scroll positions aligned to a cached tab-layout top in viewTops[0], and mirrors
 * tab-bar state between its own tabBar and the floating top tab bar of a FenshiFrameLayout parent.
 * onFinishInflate looks up child views. onAttachedToWindow registers listeners and loads a stored
 * bottom-visit count, and onDetachedFromWindow removes the listeners and saves that count. Each
 * scroll step passes through onScrollChanged, which may reject a sudden jump, then runs the
 * statistics hooks and notifies the tab content, head-line state and scroll listener.
 * onNestedPreScroll and onNestedPreFling decide whether this view or the inner list moves.
 */
package com.evtanix.android.component.fenshitab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.fenshitab.component.cfg.HangQingCFGTableLayout;
import com.evtanix.android.component.fenshitab.component.contribution.FenshiContributionTitleContainer;
import com.evtanix.android.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.GuideManager;
import unnamed.MoreDataListener;
import unnamed.PageNavigator;
import unnamed.ScreenUtils;
import unnamed.SharedPrefsHelper;
import unnamed.TabInfo;
import unnamed.TabScrollListener;
import unnamed.TabUtils;
import unnamed.ScrollDisableListener;
import unnamed.TitleBarTextChangeListener;
import unnamed.TopViewCallback;
import unnamed.DisplayDensity;
import unnamed.ViewPositionUtils;

public class FenshiOutScrollView extends AbstractScrollView implements View.OnLayoutChangeListener, TopViewCallback, ScrollDisableListener {
    public static final String TAG = "FenshiOutScrollView";
    /**
     * Read once, when the class loads, from the screen height; onNestedPreScroll uses a tenth of
     * it as the threshold for large downward drags.
     */
    private static final int screenMetric = ScreenUtils.getScreenHeight(HexinApplication.getInstance());
    private TabBar tabBar;
    private TabContentView tabContentView;
    private TabLayout tabLayout;
    private FenShiHeadLineView headLineView;
    private TitleBarTextChangeListener titleBarListener;
    private ScrollListener scrollListener;
    /**
     * Set by onTouchEvent while a finger is down or moving; adjustScrollToTabTop only corrects
     * positions when this is false.
     */
    private boolean userInTouch = false;
    /**
     * Tracks whether the scroll position has passed the head-line threshold, so listeners are told
     * only when that state changes.
     */
    private boolean headViewShown = false;
    /**
     * 滚动事件引起的滚动高度
     */
    private int recyclerScrollDy = 0;
    /**
     * Set by fling for fast downward flings and cleared once a scroll step drops under 5 px; while
     * set, onScrollChanged skips its large-jump guard.
     */
    private boolean flinging = false;
    /**
     * Makes the bottom visit count at most once per attachment; it is cleared only in
     * saveBottomVisitCount on detach.
     */
    private boolean bottomVisitCounted = false;
    private int bottomVisitCount = 0;
    /**
     * Stays 0 until onFinishInflate reads the system minimum fling velocity.
     */
    private int minFlingVelocity = 0;

    private int touchDownY = 0;
    private int lastTouchY = 0;

    public FenshiOutScrollView(Context context) {
        super(context);
    }

    public FenshiOutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiOutScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any of these lookups can return null if the layout lacks the id; several methods below
        // check for null before use.
        tabBar = (TabBar) findViewById(R.id.tabbar);
        tabContentView = (TabContentView) findViewById(R.id.tabcontent);
        tabLayout = (TabLayout) findViewById(R.id.tabcontainer);
        curveView = (CurveSurfaceView) findViewById(R.id.fenshi);
        fiveLevelPanel = (ViewGroup) findViewById(R.id.frame_layout);
        tenLevelPanel = (ViewGroup) findViewById(R.id.cjmx_container);
        headLineView = (FenShiHeadLineView) findViewById(R.id.fenshi_headline_view);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tabBar != null) {
            // Registering here and unregistering in onDetachedFromWindow keeps callbacks paired
            // with the attached lifetime; the layout listener lets onLayoutChange recompute the
            // tab top.
            tabBar.addTabClickListener(this);
        }
        if (tabLayout != null) {
            tabLayout.addOnLayoutChangeListener(this);
        }
        //获取点击底部tab表格的统计次数
        bottomVisitCount = SharedPrefsHelper.getInt("sp_fenshi_tab", "sp_fenshi_tab_zijin_feed_back", 0);
    }


    public FenshiContributionTitleContainer getTabBarContributionTitle() {
        if (tabLayout == null) {
            return null;
        } else {
            return tabLayout.getTabBarContributionTitle();
        }
    }

    /**
     * Forwards to the listener of the currently shown tab; does nothing when that tab has no
     * listener.
     */
    private void dispatchParentOverScroll(boolean isOverScroll) {
        TabScrollListener listener = tabContentView.getCurrentScrollListener();
        if (listener != null) {
            listener.notifyParentOverScroll(isOverScroll);
        }
    }

    private void dispatchTopViewMode(boolean isTopViewMode) {
        TabScrollListener listener = tabContentView.getCurrentScrollListener();
        if (listener != null) {
            listener.notifyTopViewMode(isTopViewMode);
        }
    }


    /**
     * Re-sends the inherited topViewMode flag to the current tab's listener, for example after
     * that tab's content changes.
     */
    public void notifyTopViewMode() {
        dispatchTopViewMode(topViewMode);
    }

    /**
     * 滚动到顶部并进入到top-view模式
     */
    public void smoothScrollToTopMode(boolean isRequestSmoothScroll) {
        //当本来就在topview模式下的时候，就进行平滑滚动。父容器内容滚动到顶部的时候,本身topViewMode状态并没有变化
        if (topViewMode || isRequestSmoothScroll) {
            // Target is the cached tab-layout top, so after this scroll the tab layout sits at the
            // top edge.
            smoothScrollTo(0, getRealTopOfTabLayout());
        }
    }

    @Override
    public void fling(int velocityY) {
        // Only downward velocities above the system minimum count; any upward fling (negative
        // velocity) clears the flag.
        if (velocityY > minFlingVelocity) {
            flinging = true;
        } else {
            flinging = false;
        }
        super.fling(velocityY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // A step under 5 px means a fling is settling, so the flag is cleared and the jump guard
        // applies again.
        int deltaY = Math.abs(t - oldt);
        if (5 > deltaY) {
            flinging = false;
        }
        // When not flinging and PageNavigator is not active, a single downward step larger than
        // 100 times DisplayDensity.density is reverted and none of the notifications below run;
        // with density 3, a step from 500 to 801 (301 px) restores 500. The revert itself goes
        // through scrollTo and adjustScrollToTabTop.
        if (!flinging && oldt >= 0 && (t - oldt) > DisplayDensity.density * 100 && !initTouchSlop()) {
            scrollTo(0, oldt);
            return;
        }
        // Only the reported value is adjusted here; the actual scroll position is left as it is,
        // and newT is what super, the tab content and the listener receive.
        int newT = adjustScrollToTabTop(t);
        countBottomVisit();
        notifyContributionAtBottom();
        super.onScrollChanged(l, newT, oldl, oldt);
        if (tabContentView != null)
            tabContentView.notifyComponentsScrollChanged(l, newT, oldl, oldt);
        updateHeadViewState(newT);
        if (scrollListener != null)
            scrollListener.onScroll(l, newT);
        //通知引导浮层去隐藏
        GuideManager.getInstance().setShowing(false);
    }

    /**
     * While this returns true, the large-jump guard in onScrollChanged is disabled.
     */
    private boolean initTouchSlop() {
        return PageNavigator.isActive();
    }

    /**
     * 统计点击底部tab表格的次数
     */
    private void countBottomVisit() {
        // Counts only while the stored count is under 4, the current tab layout key equals 39, and
        // the view is exactly at the bottom; the flag limits counting to once until the next
        // detach.
        if (bottomVisitCount < 4 && tabContentView.getCurrentTabLayoutKey() == 39 && isScrolledToBottom()
                && !bottomVisitCounted) {
            bottomVisitCounted = true;
            bottomVisitCount++;
        }
    }

    /**
     * 通知贡献的模块滚动到底部，用于打点
     */
    private void notifyContributionAtBottom() {
        // Unlike countBottomVisit there is no once-only flag, so every scroll change that ends at
        // the bottom of tab key 46 sends the event again.
        if (tabContentView.getCurrentTabLayoutKey() == 46 && isScrolledToBottom() &&
                getParent() instanceof FenshiFrameLayout) {
            FenshiFrameLayout.ContributionProxy holder = ((FenshiFrameLayout) getParent()).getContributionProxy();
            if (holder != null) {
                holder.sendTableBottomCbas();
            }
        }
    }

    /**
     * Needs exact equality: with a content bottom of 2400 and height 1800, scrollY 600 gives 0 and
     * counts as bottom, while 599 does not. Assumes a child exists at index 0.
     */
    private boolean isScrolledToBottom() {
        View scrollContentView = getChildAt(0);
        int offset = scrollContentView.getBottom() - (getHeight() + getScrollY());
        return offset == 0;
    }

    /**
     * In top-view mode with no finger down, a position one pixel short of the tab top becomes the
     * tab top: with the top at 800, 799 becomes 800. Any other value passes through unchanged.
     */
    private int adjustScrollToTabTop(int t) {
        int topOfTabLayout = getRealTopOfTabLayout();
        if (topViewMode && !userInTouch && t == topOfTabLayout - 1) {
            t = topOfTabLayout;
        }
        return t;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so multi-pointer down/up actions fall to default and leave the
        // flag unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                userInTouch = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                userInTouch = false;
                break;
            default:
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void scrollTo(int x, int y) {
        // Routing programmatic scrolls through the same adjustment keeps them from stopping one
        // pixel short of the tab top.
        super.scrollTo(x, adjustScrollToTabTop(y));
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Only a vertical clamp at a positive offset (the bottom end) is forwarded; clamps at the
        // top, where scrollY is 0, are ignored.
        if (!clampedY || scrollY <= 0) {
            return;
        }
        dispatchParentOverScroll(clampedY);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        //当前列表还有更多数据，并且只有在touch滑动的情况下才去处理overscroll才加载更多
        boolean hasMoreListData = isTouchEvent && maxOverScrollY > 0 && deltaY >= 0 && hasMoreListData();
        // When the over-scroll is touch-driven, moving down, over-scroll is allowed, and the
        // current tab reports more data, the vertical over-scroll limit passed to super becomes 0,
        // so the content stops at its end instead of bouncing.
        boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                hasMoreListData ? 0 : maxOverScrollY, isTouchEvent);
        return result;
    }

    public boolean isUserInTouch() {
        return userInTouch;
    }

    /**
     * Only a current-tab listener that implements MoreDataListener can report more data; in every
     * other case this returns false.
     */
    private boolean hasMoreListData() {
        TabScrollListener listener = tabContentView.getCurrentScrollListener();

        if (listener != null && listener instanceof MoreDataListener) {
            return ((MoreDataListener) listener).isHasMoreData();
        }
        return false;
    }

    /*******************************NestedScrollingParent*******************************/

    /**
     * @param target   内部可滚动的view
     * @param dx       x方向滚动距离
     * @param dy       y方向做滚动距离，向上滚动的dy>0,向下滚动的dy<0
     * @param consumed 通知父容器要消耗的scroll--后续需要传递给各个子view
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // findViewTopIndex is non-negative when the position is in top-view mode. This view takes
        // upward drags (dy > 0) before reaching top-view mode and downward drags while in it.
        // Downward steps of at least a tenth of the screen height are left entirely to the child.
        // dy is clamped so this view stops exactly at the tab top: with the top at 800, scrollY
        // 780 and dy 50, it moves 20, reports 20 consumed, and the child gets the remaining 30.
        // Only consumed[1] is written.
        int curScrollY = getScrollY();
        int topOfTabLayout = getRealTopOfTabLayout();
        int topViewIndex = findViewTopIndex(curScrollY);
        boolean isCurrentTopViewMode = topViewIndex >= 0;
        recyclerScrollDy = 0;
        // The raw dy is kept only for RecyclerView targets, so onNestedPreFling can compare it
        // with the fling direction.
        if (target instanceof RecyclerView) {
            recyclerScrollDy = dy;
        }
        if ((dy > 0 && !isCurrentTopViewMode) || (dy < 0 && isCurrentTopViewMode)) {
            if (!(dy < 0 && Math.abs(dy) >= screenMetric / 10)) {
                //防止上下滑动的时候出现不必要的停顿
                if ((dy > 0 && dy + curScrollY > topOfTabLayout) || dy < 0 && curScrollY + dy < topOfTabLayout) {
                    dy = topOfTabLayout - curScrollY;
                }
                smoothScrollBy(dx, dy);
                //只消耗y方向的scroll
                consumed[1] = dy;
            }
        }

    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // For a RecyclerView not at its top, the child flings when the top view is shown;
        // otherwise the fling is swallowed. A downward fling in top-view mode is also swallowed.
        // Otherwise, if the last drag and the velocity have opposite signs (dy 30, velocity
        // -2000), the velocity is flipped to 2000 so this view flings the way the finger moved.
        // Other targets always make this view fling.
        if (target instanceof RecyclerView) {
            int scrollOffset = ((RecyclerView) target).computeVerticalScrollOffset();
            if (scrollOffset != 0 && hasShowTopView()) {
                return false;
            }
            if ((velocityY < 0 && findViewTopIndex(getScrollY()) >= 0) || scrollOffset != 0) {
                return true;
            }
            if (recyclerScrollDy * velocityY < 0) {
                velocityY = -velocityY;
            }
        }
        fling((int) velocityY);
        return true;
    }

    /*******************************NestedScrollingParent*******************************/

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen Y is taken before dispatch, so it is recorded even for events that children
        // intercept or consume.
        int curTouchY = (int) ev.getRawY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = curTouchY;
        }
        lastTouchY = curTouchY;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * If the curve view sits directly in the scroll content, its own top is used; otherwise the
     * top of its parent, taken within that parent's container. Returns 0 when there is no curve
     * view.
     */
    private int getTopOfCurveSurfaceView() {
        int topOfCurveView = 0;
        if (curveView != null) {
            ViewParent surfaceParent = curveView.getParent();
            if (surfaceParent == getChildAt(0)) {
                topOfCurveView = curveView.getTop();
            } else if (surfaceParent instanceof View) {
                topOfCurveView = ((View) surfaceParent).getTop();
            }
        }
        return topOfCurveView;
    }

    /********************
     * 进入或者退出吸顶，都需要首先判断该操作是对哪一个TabBar进行操作
     ******************/


    public TabLayout getTabcontainer() {
        return tabLayout;
    }

    public TabContentView getTabContentView() {
        return tabContentView;
    }

    @Override
    public void showTopView(int position) {
        Object object = getParent();
        if (object instanceof FenshiFrameLayout) {
            FenshiFrameLayout layout = (FenshiFrameLayout) getParent();
            TabBar topBar = layout.getTopTabBar();
            if (topBar != null) {
                topBar.initTheme();
                topBar.setIndexAndChangeBg(tabBar.getSelectedIndex());
                topBar.setParentScrollToOnX(tabBar.getParentScrollX());
            }
            layout.showTopViewAndBt(true);
        }
    }

    @Override
    public void dismissTopView(int position) {
        Object object = getParent();
        if (object instanceof FenshiFrameLayout) {
            FenshiFrameLayout layout = (FenshiFrameLayout) getParent();
            TabBar topBar = layout.getTopTabBar();
            if (topBar != null) {
                tabBar.setIndexAndChangeBg(topBar.getSelectedIndex());
                tabBar.setParentScrollToOnX(topBar.getParentScrollX());
                tabBar.resetTabItemAlpha();
            }
            layout.showTopViewAndBt(false);
        }
    }

    @Override
    public void notifyCurrentViewMode(boolean isTopViewMode) {
        super.notifyCurrentViewMode(isTopViewMode);
        dispatchTopViewMode(isTopViewMode);
    }

    /**
     * Fires notifyHeadLineChanged only on a crossing of the threshold, in either direction; with
     * no head-line view the threshold is 0, so any non-negative position counts as shown.
     */
    private void updateHeadViewState(int t) {
        if (t >= getTopOfFenShiHeadView() && headViewShown == false) {
            headViewShown = true;
            notifyHeadLineChanged(headViewShown);
        } else if (t < getTopOfFenShiHeadView() && headViewShown == true) {
            headViewShown = false;
            notifyHeadLineChanged(headViewShown);
        }
    }

    /**
     * Returns the inherited topViewShown flag, which onNestedPreFling uses to let a list that is
     * not at its top fling on its own.
     */
    public boolean hasShowTopView() {
        return topViewShown;
    }

    @Override
    public void onTabClick(View tab, int index) {

    }

    @Override
    public void onTabChange(View tab, final int oldIndex, final int newIndex) {
        dispatchTopViewMode(topViewMode);
        //更新tab页面是否显示的记录
        final boolean isTabContentShown = isTabContentShown(newIndex);
        TabUtils.setTabContentShown(isTabContentShown);
        if (tab == tabBar) {
            //当tab页面内容没有显示出来，首先平滑滚动到顶部,然后切换TabBar与TabContentView
            if (!isTabContentShown) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        //行情TabLayout与分时内容同时内容展示不全时，先滑动到顶部
                        if (getScrollY() < getTopOfCurveSurfaceView()) {
                            smoothScrollTo(0, getTopOfCurveSurfaceView());
                        }
                        syncTabBarIndex(false, newIndex);
                    }
                });
            } else {
                smoothScrollToTopMode(true);
            }
        } else {
            //滚动到顶部并通知TabBar
            post(new Runnable() {
                @Override
                public void run() {
                    int topOfTabLayout = getRealTopOfTabLayout();
                    int moveLength = getResources().getDimensionPixelOffset(R.dimen.dp_40);
                    int curScrollY = getScrollY();
                    //仅当接近或已越过TabLayout顶部时才滚动对齐
                    if (Math.abs(topOfTabLayout - curScrollY) <= moveLength / 2
                            || topOfTabLayout < curScrollY) {
                        smoothScrollTo(0, getRealTopOfTabLayout());
                    }
                    syncTabBarIndex(true, newIndex);
                }
            });
        }
    }

    /**
     * 返回指定tab的内容是否已显示
     */
    private boolean isTabContentShown(int newIndex) {
        if (tabContentView != null) {
            List<TabInfo> tabList = tabContentView.tabList;
            if (newIndex >= 0 && tabList != null && tabList.size() > newIndex) {
                TabInfo tabInfo = tabList.get(newIndex);
                return TabUtils.isTabContentShown(tabInfo);
            }
        }
        return false;
    }

    /**
     * When isSelfTab is true, the inline bar takes the new index and the floating bar's horizontal
     * scroll; when false, the floating bar takes them from the inline bar. Does nothing without a
     * FenshiFrameLayout parent or either bar.
     */
    private void syncTabBarIndex(boolean isSelfTab, int newIndex) {
        TabBar topTabBar = null;
        Object object = getParent();
        if (object instanceof FenshiFrameLayout) {
            FenshiFrameLayout layout = (FenshiFrameLayout) getParent();
            topTabBar = layout.getTopTabBar();
        }
        if (tabBar != null && topTabBar != null) {
            if (isSelfTab) {
                tabBar.setIndexAndChangeBg(newIndex);
                tabBar.setParentScrollToOnX(topTabBar.getParentScrollX());
            } else {
                topTabBar.setIndexAndChangeBg(newIndex);
                topTabBar.setParentScrollToOnX(tabBar.getParentScrollX());
            }

        }

    }

    /********************************
     * 常量求值
     *********************************/

    protected int getRealTopOfTabLayout() {
        if (viewTops == null) {
            computeTabTops();
        }
        return viewTops[0];
    }

    /**
     * 内容和TabLayout的距离是4dp，所以需要加上该距离
     */
    public int getTopOfTabContainer() {
        if (tabLayout != null) {
            int deltaHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_4);
            return deltaHeight + tabLayout.getTop();
        }
        return 0;
    }

    @Override
    public int[] initViewTops() {
        if (viewTops == null) {
            computeTabTops();
        }
        return viewTops;
    }

    /**
     * Always replaces the array with a single entry. If dp_4 resolves to 12 px and dp_40 to 120
     * px, a tab layout at 600 gives 612, or 734 when the first tab child is a
     * HangQingCFGTableLayout (612 + 120 + 2).
     */
    private void computeTabTops() {
        viewTops = new int[1];
        viewTops[0] = getTopOfTabContainer();
        //首个子view为CFG表格时，顶部位置需额外偏移
        if (tabContentView != null) {
            View childView = tabContentView.getChildAt(0);
            if (childView instanceof HangQingCFGTableLayout) {
                viewTops[0] = getTopOfTabContainer() + getResources().getDimensionPixelOffset(R.dimen.dp_40) + 2;
            }
        }
    }

    /**
     * Uses the head-line view's height, not its position, as the scroll threshold for
     * updateHeadViewState.
     */
    private int getTopOfFenShiHeadView() {
        int topOfHeadView = 0;
        if (headLineView != null) {
            topOfHeadView = headLineView.getHeight();
        }
        return topOfHeadView;
    }

    /**
     * Notifies both the title-bar listener and the head-line view, each only if present.
     */
    private void notifyHeadLineChanged(boolean status) {
        if (titleBarListener != null) {
            titleBarListener.notifyScrollStatusChanged(status);
        }
        if (headLineView != null) {
            headLineView.setIsNeedNotifyDataChanged(status);
        }
    }

    public void setOnFenShiTitleBarTextChangeListener(TitleBarTextChangeListener listener) {
        titleBarListener = listener;
    }

    /**
     * Receives the adjusted position after each scroll change that passes the jump guard.
     */
    public interface ScrollListener {
        /**
         * 滚动过程中的位置回调
         *
         * @param x x轴方向上的偏移量
         * @param y y轴方向上的偏移量
         */
        public void onScroll(int x, int y);
    }

    public interface ViewShownListener {
        /**
         * 通知子view的显示状态
         */
        public void notifyViewShown(int y, boolean canScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tabBar != null) {
            tabBar.removeTabClickListener(this);
        }
        if (tabLayout != null) {
            tabLayout.removeOnLayoutChangeListener(this);
        }
        saveBottomVisitCount();
    }

    /**
     * 保存点击底部tab表格的统计次数
     */
    private void saveBottomVisitCount() {
        // Writes only when a visit was counted during this attachment, and clears the flag so the
        // next attachment can count again.
        if (bottomVisitCounted) {
            bottomVisitCounted = false;
            if (bottomVisitCount < 5) {
                SharedPrefsHelper.putInt("sp_fenshi_tab", "sp_fenshi_tab_zijin_feed_back", bottomVisitCount);
            }
        }
    }

    public void setOnscrollListener(ScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v instanceof TabLayout) {
            //当模块高度发生变化的时候，同步更新需要记录的tops
            refreshTabLayoutTops();
            //预期同步topvew中出现的异步bug
            syncTopViewWithScroll();
        }
    }

    /**
     * Forces recomputation even when a cached value exists, unlike the lazy getters.
     */
    private void refreshTabLayoutTops() {
        if (viewTops == null) {
            viewTops = new int[1];
        }
        computeTabTops();
    }

    /**
     * 如果TabLayout在顶部出现的时候它的高度发生了变化，应该校正顶部的位置
     */
    private void syncTopViewWithScroll() {
        updateTopViewForScroll(getScrollY());
    }

    /**
     * 指定指定view滚动到viewtop的位置
     *
     * @param element        在当前滚动的view，也就是该正在显示的customscrollview里面
     * @param contentTopGap 内容与topbar的间隔,下方是显示的内容的距离 - 上方是浮动topbar的高度的距离
     */
    public void smoothScrollTabElementBy(View element, int contentTopGap) {
        // Returns without scrolling when the element is null or detached, or there is no current
        // activity. The distance is the element's screen top minus the status bar, the tab bar
        // height, the padding height and the gap: 900 − 60 − 120 − 0 − 20 scrolls by 700.
        if (element == null || !ViewCompat.isAttachedToWindow(element)) {
            return;
        }
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        if (activity == null) {
            return;
        }
        int statusH = ScreenUtils.getStatusBarHeight(getContext(), activity);
        int paddingH = ScreenUtils.getPaddingHeight(getContext());
        int buttomcalLength = statusH + tabBar.getHeight();
        int elementTop = ViewPositionUtils.getTopOnScreen(element);
        int relativeTop = elementTop - buttomcalLength  - paddingH - contentTopGap;
        smoothScrollBy(0, relativeTop);
    }
}
