/*
 * Hosts one content view between a header placed above its top edge and a footer placed below its
 * bottom edge, and moves all three together by scrolling this layout vertically. A vertical drag
 * that the content cannot take is intercepted in onInterceptTouchEvent and classified into a
 * PullState by shouldStartPull. moveContent then follows the finger, and finishPull settles the
 * gesture by snapping back or by entering refreshing or loading. Settling runs through
 * PullScroller, whose animation computeScroll applies frame by frame while reporting progress to
 * the header or footer. The refresh and load flags block pulling until setRefreshing(false) or
 * setLoading(false) clears them.
 */
package com.evtanix.plat.refreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;

import com.evtanix.plat.refreshlayout.footer.LoadingView;
import com.evtanix.plat.refreshlayout.footer.NoMoreView;
import com.evtanix.plat.refreshlayout.header.RefreshView;

import unnamed.PullView;
import com.evtanix.plat.kaihu.R$styleable;
import unnamed.DensityUtil;
import unnamed.ScrollUtil;

/**
 * {@link #contentView}           正文View
 * {@link #headerView}           顶部视图
 * {@link #footerView}           底部视图
 * <p/>
 */
public class SwipeRefreshLayout extends ViewGroup {

    /**
     * Set when a drag starts or when refreshing or loading is turned on; moveContent, finishPull
     * and computeScroll all branch on it.
     */
    private PullState pullState;

    private View contentView;
    private PullView headerView;
    private PullView footerView;
    private PullView noMoreView; //没有更多的提示View
    /**
     * If this is still null when no-more is cleared, a fresh LoadingView is installed instead.
     */
    private PullView lastFooter; //用于确定设置NoMore之前Footer是什么View
    /**
     * Drives every settle animation; computeScroll reads it each frame.
     */
    PullScroller scroller;

    /**
     * Pointer position from the last ACTION_DOWN seen in onInterceptTouchEvent; later drag
     * distances are measured from it, so they cover the whole gesture and not just the part after
     * interception.
     */
    private float downX;
    private float downY;
    private int touchSlop;

    /**
     * While either flag is true, every touch is intercepted and none becomes a pull; only
     * setRefreshing(false) or setLoading(false) clears them.
     */
    protected boolean isRefreshing = false;
    protected boolean isLoading = false;
    protected boolean refreshEnabled = true;
    protected boolean loadingEnabled = false;
    protected boolean noMore = false;

    /**
     * -1 means not yet measured; onMeasure fills these in, and replacing the header or footer
     * resets them.
     */
    protected int headerHeight = -1;
    protected int footerHeight = -1;

    /**
     * -1 means no XML value; onMeasure then uses the header or footer height, and the value is not
     * reset later when a view is replaced.
     */
    protected int refreshThreshold = -1;
    protected int loadThreshold = -1;

    private OnRefreshListener refreshListener;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        pullState = PullState.PULL_DOWN_REFRESH;

        if (getChildCount() > 1) {
            throw new RuntimeException("Only one childView is supported. ");
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R$styleable.SwipeRefreshLayout);
        refreshEnabled = ta.getBoolean(R$styleable.SwipeRefreshLayout_kaihu_enable_refresh, true);
        loadingEnabled = ta.getBoolean(R$styleable.SwipeRefreshLayout_kaihu_enable_loading, false);
        // getDimensionPixelSize returns the -1 default when the attribute is absent, which keeps
        // the fall-back-to-view-height marker.
        refreshThreshold = ta.getDimensionPixelSize(R$styleable.SwipeRefreshLayout_kaihu_refresh_threshold, -1);
        loadThreshold = ta.getDimensionPixelSize(R$styleable.SwipeRefreshLayout_kaihu_load_threshold, -1);
        ta.recycle();

        scroller = new PullScroller(getContext());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        //默认选择
        setHeaderView(new RefreshView(getContext()));
        // Both default views are added as children here, before any XML children, which is why
        // findContentView has to skip them.
        setFooterView(new LoadingView(getContext()));
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The constructor always installs a header and footer, and the setters ignore null, so
        // both exist here.
        headerView.onAttach(this);
        footerView.onAttach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (headerView != null) {
            headerView.onDestroy();
        }
        if (footerView != null) {
            footerView.onDestroy();
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // 刷新或加载中时拦截全部事件，不交给子View
        if (isRefreshing || isLoading) {
            // Returning true routes the rest of the gesture to onTouchEvent, which hands it to the
            // default handling, so the content cannot scroll and no new pull starts.
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // 如果滑动的距离足够産生下拉刷新的效果
                if (shouldStartPull(dx, dy)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 判断是否要拖动的方法
     */
    private boolean shouldStartPull(float dx, float dy) {

        // The gesture must be mostly vertical and travel at least the slop; dx 30 with dy 20, or
        // dy 6 with slop 8, returns false and leaves the events to the child.
        if ((Math.abs(dx) > Math.abs(dy)) || (touchSlop > Math.abs(dy))) {
            return false;
        }

        // 手指向下滑动
        if (dy > 0 && (!ScrollUtil.canScrollUp(contentView))) {
            // 如果可以刷新
            if (refreshEnabled) {
                pullState = PullState.PULL_DOWN_REFRESH;
            } else {
                // With refresh disabled the content still follows the finger, but no header
                // progress is reported and release always snaps back.
                pullState = PullState.PULL_DOWN_OVER_SCROLL;
            }
            // Keeps ancestors from taking over the gesture; finishPull gives this back on up or
            // cancel.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        // 手指向上滑动
        if (dy < 0 && (!ScrollUtil.canScrollDown(contentView))) {
            // A no-more state or disabled loading turns the upward pull into plain over-scroll
            // with no footer progress or load.
            if (!loadingEnabled || noMore) {
                pullState = PullState.PULL_UP_OVER_SCROLL;
            } else {
                pullState = PullState.PULL_UP_LOAD;
            }
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (isRefreshing || isLoading) {
            return super.onTouchEvent(ev);
        }

        // With no content to move the gesture is consumed and ignored.
        if (contentView == null) {
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel settles the same way as up, so an interrupted gesture still snaps back or
                // triggers.
                finishPull();
                return true;

            case MotionEvent.ACTION_MOVE:
                if (!scroller.isFinished()) {
                    // Stopping a running settle animation lets the finger take over from the
                    // current scroll position.
                    scroller.abortAnimation();
                }
                // 手指移动的距离
                float distance = ev.getY() - downY;
                moveContent(distance);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveContent(float distance) {
        // Damping: the content moves 1/2.6 of the finger travel, so 130 px of finger movement
        // becomes 50 px.
        distance = distance / 2.6f;

        if (pullState == PullState.PULL_DOWN_REFRESH) {

            // 不允许手动上滑
            if (distance < 0) {
                distance = 0;
            }

            // Progress is damped distance over threshold, e.g. 50 / 70 gives about 0.71; it
            // reaches 1 where release would trigger a refresh.
            setHeaderProgress(Math.abs(distance / refreshThreshold));

        } else if (pullState == PullState.PULL_UP_LOAD) {

            // Progress is taken as an absolute value before the clamp below.
            setFooterProgress(Math.abs(distance / loadThreshold));

            // 不允许手动下滑
            if (distance > 0) {
                distance = 0;
            }

        } else if (pullState == PullState.PULL_DOWN_OVER_SCROLL) {

            // 不允许手动上滑
            if (distance < 0) {
                distance = 0;
            }

        } else if (pullState == PullState.PULL_UP_OVER_SCROLL) {

            // 不允许手动下滑
            if (distance > 0) {
                distance = 0;
            }

        }

        // The sign is flipped: a downward pull of 50 gives scrollY -50, which moves the content
        // down and exposes the header above it.
        scrollTo(0, (int) -distance);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (getChildCount() == 0) {
            return;
        }

        // 这里测量出目标项的宽高等信息
        if (contentView == null) {
            // Found lazily because XML children are added after the constructor runs.
            findContentView();
        }
        if (contentView == null) {
            return;
        }
        final View content = contentView;

        // 放置目标项的位置
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();

        content.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

        if (isInEditMode()) {
            return;
        }

        //布置刷新 View
        childWidth = headerView.getView().getMeasuredWidth();
        // The header is centred horizontally in the band from -headerHeight to 0, so a scrollY of
        // -headerHeight shows it fully.
        headerView.getView().layout(width / 2 - childWidth / 2, -headerHeight, width / 2 + childWidth / 2, 0);

        //布置加载更多 View
        childWidth = footerView.getView().getMeasuredWidth();
        // Footer top is childHeight, which excludes padding; a 1000 px layout with 20 px top and
        // bottom padding puts it at 960.
        footerView.getView().layout(width / 2 - childWidth / 2, childHeight, width / 2 + childWidth / 2, childHeight + footerHeight);
    }

    /**
     * 试图在viewgroup里找到一个不是Header和Footer的布局
     */
    private void findContentView() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                // The first child that is neither the current header view nor the current footer
                // view becomes the content.
                if (!view.equals(headerView.getView()) && !view.equals(footerView.getView())) {
                    contentView = view;
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this layout's own size, which the content measure below reads.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 此处进行测量
        if (contentView == null) {
            findContentView();
        }
        if (contentView == null) {
            return;
        }

        // The content is sized exactly to the padded area whatever its own layout params say.
        contentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));

        if (isInEditMode()) {
            return;
        }

        measureChild(headerView.getView(), widthMeasureSpec, heightMeasureSpec);
        // Taken only while negative, so a measured height stays until a replaced header resets it
        // to -1.
        if (headerHeight < 0) {
            headerHeight = headerView.getView().getMeasuredHeight();
        }

        measureChild(footerView.getView(), widthMeasureSpec, heightMeasureSpec);
        if (footerHeight < 0) {
            footerHeight = footerView.getView().getMeasuredHeight();
        }

        // With a 70 px footer and no XML threshold, a load triggers once the content has scrolled
        // 70 px.
        if (loadThreshold < 0) {
            loadThreshold = footerHeight;
        }

        if (refreshThreshold < 0) {
            refreshThreshold = headerHeight;
        }
    }

    private void finishPull() {
        getParent().requestDisallowInterceptTouchEvent(false);

        // Example: scrollY -80 with threshold 70 starts a refresh, while -50 snaps back; the
        // over-scroll states always snap back.
        if (pullState == PullState.PULL_DOWN_REFRESH && Math.abs(getScrollY()) >= refreshThreshold) {
            setRefreshing(true);
        } else if (pullState == PullState.PULL_UP_LOAD && Math.abs(getScrollY()) >= loadThreshold) {
            setLoading(true);
        } else {
            scroller.animateTo(0);
        }
    }

    /**
     * @param refreshing 是否下拉刷新
     */
    public void setRefreshing(boolean refreshing) {
        // With refresh disabled, calls to start and to stop are both ignored.
        if (!refreshEnabled) {
            return;
        }
        isRefreshing = refreshing;
        if (isRefreshing) {
            pullState = PullState.PULL_DOWN_REFRESH;
            // Parks the content exactly at the threshold so the header stays visible, e.g. moving
            // from -80 back to -70.
            scroller.animateTo(-refreshThreshold);
            startRefresh();
        } else {
            // pullState is left unchanged, so computeScroll keeps reporting header progress while
            // the content returns to 0.
            scroller.animateTo(0);
            finishRefresh();
        }
    }

    /**
     * @param loading 是否上拉加载
     */
    public void setLoading(boolean loading) {
        if (!loadingEnabled) {
            return;
        }
        isLoading = loading;
        if (isLoading) {
            pullState = PullState.PULL_UP_LOAD;
            // The target is positive because a load scrolls the content upward to expose the
            // footer.
            scroller.animateTo(loadThreshold);
            startLoading();
        } else {
            scroller.animateTo(0);
            finishLoading();
        }
    }

    /**
     * An inner class so it can read this layout's scroll position; the interpolator factor of 2
     * slows the motion near its end.
     */
    class PullScroller extends Scroller {
        PullScroller(Context context) {
            super(context, new DecelerateInterpolator(2f));
        }

        void animateTo(int endY) {
            // Animates only y from the current scroll over 500 ms; going from -80 to -70 gives a
            // delta of 10. The posted invalidate starts the computeScroll loop.
            scroller.startScroll(getScrollX(), getScrollY(), 0, endY - getScrollY(), 500);
            ViewCompat.postInvalidateOnAnimation(SwipeRefreshLayout.this);
        }
    }

    @Override
    public void computeScroll() {
        // True while the animation runs; each pass applies one frame and invalidates again to ask
        // for the next.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            if (pullState == PullState.PULL_DOWN_REFRESH) {

                // Uses the same ratio as dragging, e.g. y -35 with threshold 70 gives 0.5.
                scrollHeader(Math.abs((float) y / refreshThreshold));

            } else if (pullState == PullState.PULL_UP_LOAD) {

                scrollFooter(Math.abs((float) y / loadThreshold));

            }

            scrollTo(x, y);
            invalidate();
        }
    }

    /**
     * 自动触发刷新，<b>多用于初始化调用</b>
     *
     * @see #setRefreshing(boolean)
     */
    public void autoRefresh() {
        // Posted on the header view with a 400 ms delay; if refresh is disabled by then,
        // setRefreshing ignores the call.
        headerView.getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        }, 400);
    }

    /**
     * 触发下拉刷新的回调
     *
     * @see RefreshView
     */
    public void startRefresh() {
        headerView.onRefreshing();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * 触发上拉加载更多的回调
     *
     * @see LoadingView
     */
    public void startLoading() {
        footerView.onRefreshing();
        // Only a listener that also implements OnLoadListener hears about loads; a plain
        // OnRefreshListener gets refreshes only.
        if (refreshListener != null && refreshListener instanceof OnLoadListener) {
            ((OnLoadListener) refreshListener).onLoad(this);
        }
    }

    /**
     * 设置刷新
     *
     * @param view 自定义刷新List
     */
    public void setHeaderView(PullView view) {
        // Passing null or the current header does nothing.
        if (view != null && headerView != view) {
            if (headerView != null) {
                removeView(headerView.getView());
            }
            // 如果没有设置LayoutParams，就自动设置
            if (view.getView().getLayoutParams() == null) {
                // A view with no layout params gets full width and a height of 70 dp.
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 70f));
                view.getView().setLayoutParams(lp);
            }
            addView(view.getView());
            if (headerView != null) {
                // Makes the next measure take the new header's height, though the refresh
                // threshold keeps its earlier value.
                headerHeight = -1;
                invalidate();
            }
            headerView = view;
            // Reapplies the current flag so the new view gets the matching visibility.
            setRefreshEnabled(refreshEnabled);
        }
    }

    /**
     * 设置加载
     *
     * @param view 自定义加载List
     */
    public void setFooterView(PullView view) {
        if (view != null && footerView != view) {
            if (footerView != null) {
                removeView(footerView.getView());
            }
            // 如果没有设置LayoutParams，就自动设置
            if (view.getView().getLayoutParams() == null) {
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 70f));
                view.getView().setLayoutParams(lp);
            }
            addView(view.getView());
            if (footerView != null) {
                footerHeight = -1;
                invalidate();
            }
            footerView = view;
            // Reapplies the current flag so the new footer gets the matching visibility.
            setLoadingEnabled(loadingEnabled);
        }
    }

    /**
     * 开启或关闭下拉刷新功能
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        if (headerView != null) {
            if (refreshEnabled) {
                headerView.getView().setVisibility(VISIBLE);
            } else {
                // Only the visibility changes; the view stays a child and findContentView still
                // skips it.
                headerView.getView().setVisibility(GONE);
            }
        }
    }

    /**
     * 开启或关闭上拉加载更多功能
     */
    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
        if (footerView != null) {
            if (loadingEnabled) {
                footerView.getView().setVisibility(VISIBLE);
            } else {
                footerView.getView().setVisibility(GONE);
            }
        }
    }


    /**
     * 设置在下拉时调用此方法可更新下拉进度
     *
     * @param percent
     */
    public void setHeaderProgress(float percent) {
        headerView.onPull(percent);
    }

    /**
     * 设置在上拉时调用此方法可更新上拉进度
     *
     * @param percent
     */
    public void setFooterProgress(float percent) {
        footerView.onPull(percent);
    }

    /**
     * 设置刷新事件监听器
     *
     * @param refreshListener
     * @see OnRefreshListener
     */
    public void setRefreshListener(OnRefreshListener refreshListener) {
        // A null argument leaves the current listener in place.
        if (refreshListener != null) {
            this.refreshListener = refreshListener;
        }
    }

    /**
     * 下拉刷新状态下自动滚动时调用此方法更新进度
     *
     * @param percent
     */
    public void scrollHeader(float percent) {
        headerView.onPullReleasing(percent);
    }

    /**
     * 上拉加载状态下自动滚动时调用此方法更新进度
     *
     * @param percent
     */
    public void scrollFooter(float percent) {
        footerView.onPullReleasing(percent);
    }

    /**
     * 结束刷新时调用
     *
     * @see RefreshView#onFinish()
     */
    public void finishRefresh() {
        headerView.onFinish();
    }

    /**
     * 结束加载时调用
     *
     * @see LoadingView#onFinish()
     */
    public void finishLoading() {
        footerView.onFinish();
    }

    /**
     * 设置完全没有更多的时候，或者重新设置有更多
     *
     * @param noMore
     */
    public void setNoMore(boolean noMore) {
        // Does nothing while loading is disabled.
        if (!loadingEnabled) {
            return;
        }

        this.noMore = noMore;

        // A running load is ended first, which scrolls back and notifies the old footer before it
        // is swapped out.
        if (isLoading) {
            setLoading(false);
        }

        if (noMore) {
            if (noMoreView == null) {
                noMoreView = new NoMoreView(getContext());
            }
            // Keeps repeated setNoMore(true) calls from recording the no-more view itself as the
            // footer to restore.
            if (footerView != noMoreView) {
                lastFooter = footerView;
            }
            setFooterView(noMoreView);
        } else {
            if (lastFooter != null) {
                setFooterView(lastFooter);
            } else {
                setFooterView(new LoadingView(getContext()));
            }
        }
    }

    /**
     * 判断是否是刷新还是加载更多
     */
    public enum PullState {
        /**
         * The refresh and load states report progress and can fire callbacks; the two over-scroll
         * states only move the content.
         */
        PULL_DOWN_REFRESH,
        PULL_UP_LOAD,
        PULL_DOWN_OVER_SCROLL,
        PULL_UP_OVER_SCROLL;
    }

    /**
     * 刷新监听器
     */
    public interface OnRefreshListener {
        /**
         * Called from startRefresh each time refreshing starts, whether it comes from a drag or
         * from setRefreshing(true).
         */
        void onRefresh(SwipeRefreshLayout refreshLayout);
    }

    /**
     * 加载更多监听器
     */
    public interface OnLoadListener extends OnRefreshListener {
        /**
         * Called from startLoading only when the registered listener implements this interface.
         */
        void onLoad(SwipeRefreshLayout refreshLayout);
    }
}
