/*
 * A vertical RecyclerView for the clearance list that draws a pinned copy of the current group
 * title over the rows, keeps horizontally sliding rows at one shared offset, defers data-change
 * notifications until scrolling stops, and can mask amount texts. On each layout it looks for the
 * title row and inflates a matching stock or time title copy, which is measured with the cached
 * specs. Scrolling decides whether that copy is pinned, and dispatchDraw paints it.
 * dispatchTouchEvent sets the flags that route events to ScrollHelper for horizontal sliding. init
 * must be called before use.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.multitypeview.SlidingTimeTitleView;
import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.multitypeview.StockTitleView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExpandStateManager;
import unnamed.ListItemWrapper;
import unnamed.OnSlidingListener;
import unnamed.ScrollHelper;
import unnamed.SlidingItem;
import unnamed.TimeTitleData;
import unnamed.ThemeUtils;

/**
 * 多类型的Recyclerview
 * 可处理PinnedHeaderView,粘性布局滑动等
 *
 */
public class QingCangMultiTypeRecyclerView extends RecyclerView {

    // 标题View
    private View titleView;

    // 缓存测量参数, 用于测量新填充的标题View
    private int widthSpec;

    /**
     * The last height spec from onMeasure, used together with widthSpec to measure a newly
     * inflated title copy.
     */
    private int heightSpec;

    // 数据
    private TimeTitleData entity;

    // 按下时的坐标
    private float downX;
    /**
     * The down position is only recorded for presses inside the pinned title. MOVE events compare
     * against it to tell a tap from a drag.
     */
    private float downY;

    // Touch的距离，小于这个距离我们认为是一次点击事件，否则我们认为是Drag拖动滑动
    private int touchSlop;

    // 在置顶标题上按下
    private boolean slidingTouch = false;

    // 是否拖动中
    private boolean dragged = false;

    // 按下时是否位于可横向滑动的条目上
    private boolean touchOnSliding = false;

    // 当前标题是否置顶
    private boolean titleOnTop = false;

    // 是否处于滚动静止状态
    private boolean scrollIdle = true;

    // 数据dirty
    private boolean dataDirty = false;

    // 横向滑动监听
    private List<OnSlidingListener> scrollListeners = new ArrayList<>();

    public QingCangMultiTypeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public QingCangMultiTypeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor registers the listener that slides the pinned time title along
        // with the rows; the other two constructors leave scrollListeners empty.
        registerScrollListener();
    }

    public QingCangMultiTypeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets up the layout manager and adapter and reads touchSlop. Until this runs, touchSlop is 0,
     * so any movement on the pinned title counts as a drag.
     */
    public void init() {
        // 设置LayoutManager均为LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 只显示垂直滚动
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);

        // 设定adapter
        MultiTypeAdapter adapter = new MultiTypeAdapter(getContext());

        ExpandStateManager.getInstance().register(adapter, this);

        // The adapter starts with no items, so getItemCount is 0 until setItems is called on it.
        setAdapter(adapter);
        // 设置Item的view至少缓存多少个
        setItemViewCacheSize(10);

        // 设置OverScrollMode为Never, 这样滑到顶部底部时就不会有阴影
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 遵循ViewConfiguration获取touchSlop
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Releases a notification deferred by notifyDataSetChange once vertical scrolling settles. The
     * ScrollHelper callback does the same for horizontal scrolling, and both write the one shared
     * scrollIdle flag.
     */
    @Override
    public void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            scrollIdle = true;
            flushPendingNotify();
        } else {
            scrollIdle = false;
        }
        super.onScrollStateChanged(state);
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // slidingTouch means the press began on the pinned title, so ScrollHelper alone consumes
        // the gesture. touchOnSliding means it began on a slidable row, so ScrollHelper goes first
        // and RecyclerView handles the event only if ScrollHelper returns false.
        if (slidingTouch) {
            return scrollHelper.onTouchEvent(e);
        }

        if (touchOnSliding) {
            return scrollHelper.onTouchEvent(e) || super.onTouchEvent(e);
        }

        return super.onTouchEvent(e);
    }

    /**
     * The horizontal offset lives in ScrollHelper, not in this view's scrollX. Its callback fans
     * offset changes out to scrollListeners and tracks idleness just like onScrollStateChanged. As
     * a field initializer, it is created right after the superclass constructor returns.
     */
    ScrollHelper scrollHelper = ScrollHelper.create(this, new ScrollHelper.Callback() {
        @Override
        public boolean isLocked() {
            return false;
        }
        @Override
        public int getScrollState() {
            return QingCangMultiTypeRecyclerView.this.getScrollState();
        }
        @Override
        public void onScrolled(int dx, int dy) {
            dispatchScrollListeners(dx, dy);
        }
        @Override
        public void onFling(float xvel, float yvel) { }
        @Override
        public void onScrollStateChanged(int newState) {
            if (newState == SCROLL_STATE_IDLE) {
                scrollIdle = true;
                flushPendingNotify();
            } else {
                scrollIdle = false;
            }
        }
    });

    /**
     * Each newly attached SlidingItem row is snapped to the shared horizontal offset, so it shows
     * the same columns as the rows already on screen.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof SlidingItem) {
            View slidingView = ((SlidingItem) child).getSlidingView();
            if (slidingView != null) {
                slidingView.scrollTo(getScrolledX(), 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Stays true on the slidingTouch path, so a gesture started on the pinned title is always
        // intercepted and then handled in onTouchEvent, whatever ScrollHelper returns.
        boolean result = true;
        if (slidingTouch) {
            // 正常滑动过程中，请求拦截，进入到Touch事件中处理滑动
            scrollHelper.onInterceptTouchEvent(e);
        } else if (touchOnSliding) {
            result = scrollHelper.onInterceptTouchEvent(e) || super.onInterceptTouchEvent(e);
        } else {
            result = super.onInterceptTouchEvent(e);
        }
        return result;
    }

    /**
     * Every scroll report from ScrollHelper is passed to each registered listener, in registration
     * order.
     */
    private void dispatchScrollListeners(int scrolledX, int scrolledY) {
        for (OnSlidingListener listener : scrollListeners) {
            listener.onSliding(scrolledX, scrolledY);
        }
    }

    @Override
    public void computeScroll() {
        // ScrollHelper advances its horizontal scroll before RecyclerView computes its own scroll
        // for the frame.
        scrollHelper.computeScroll();
        super.computeScroll();
    }

    /**
     * The shared horizontal offset used to align sliding rows and the pinned time title.
     */
    public int getScrolledX() {
        return scrollHelper.getScrolledX();
    }

    public void setScrolledX(int x) {
        scrollHelper.setScrolledX(x);
    }

    /**
     * The adapter is notified at once only when scrolling is idle. Otherwise the notify waits for
     * the next idle state, so several calls made during one scroll collapse into a single
     * notifyDataSetChanged.
     */
    public void notifyDataSetChange() {
        dataDirty = true;
        if (scrollIdle) {
            flushPendingNotify();
        }
    }

    private void flushPendingNotify() {
        // The flag is cleared before notifying, so reaching idle again without a new
        // notifyDataSetChange does nothing.
        if (dataDirty) {
            dataDirty = false;
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * This runs before the intercept and touch callbacks, so the flags it sets here decide how
     * those callbacks route the same event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();

        // 处理置顶标题区域内的事件
        if (titleView != null && y >= titleView.getTop() && y <= titleView.getBottom()) {
            // Within the title band, a DOWN starts handling, and later actions are handled only
            // while slidingTouch is set. Both require titleOnTop. For example, a MOVE with
            // slidingTouch false is left to normal dispatch.
            if (titleOnTop && (e.getAction() != MotionEvent.ACTION_DOWN && slidingTouch
                    || e.getAction() == MotionEvent.ACTION_DOWN)) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = x;
                        downY = y;
                        slidingTouch = true;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float xd = Math.abs(x - downX);
                        float yd = Math.abs(y - downY);
                        // Example: with touchSlop 8, a move of 5 px across and 10 px down exceeds
                        // the slop on y, so dragged is set and the UP is not treated as a click.
                        if (xd > touchSlop || yd > touchSlop) {
                            dragged = true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // The pinned copy is not a real child and receives no touches, so a tap
                        // without a drag is replayed as a click on it by hit-testing.
                        if (!dragged) {
                            pinnedViewDispatchClick((ViewGroup) titleView, x, y);
                        }
                        break;

                    default:
                        break;
                }
            }
        }

        // Read before UP or CANCEL clears slidingTouch, so the last event of a title gesture still
        // reports as consumed.
        boolean result = slidingTouch;

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Decided once per gesture, from the row under the finger on DOWN.
                touchOnSliding = isSlidingAt(y);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = false;
                slidingTouch = false;
                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(e) || result;
    }

    /**
     * 递归派发事件
     */
    public void pinnedViewDispatchClick(ViewGroup target, int x, int y) {
        // Moves the point into target's content coordinates by subtracting its left and top and
        // adding its scroll. Example: x 120 on a target at left 20 scrolled by 40 gives 140.
        x = x - target.getLeft() + target.getScrollX();
        y = y - target.getTop() + target.getScrollY();

        // Only a leaf hit at this level ends the loop. After recursing into a nested group, the
        // loop continues with the next sibling.
        for (int i = 0; i < target.getChildCount(); i++) {
            View child = target.getChildAt(i);
            if (child instanceof ViewGroup) {
                pinnedViewDispatchClick((ViewGroup) child, x, y);
            } else {
                if (dispatchChild(child, x, y)) {
                    return;
                }
            }
        }
    }

    /**
     * 快速派发事件
     */
    public boolean dispatchChild(View child, int x, int y) {
        // Bounds are inclusive on every edge and compared in the parent's coordinates, which
        // pinnedViewDispatchClick has already translated into.
        if (child.isClickable()
                && y >= child.getTop()
                && y <= child.getBottom()
                && x >= child.getLeft()
                && x <= child.getRight()) {
            child.performClick();
            return true;
        }
        return false;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The specs are cached so that title copies inflated during onLayout get the same
        // constraints this view received.
        this.widthSpec = widthSpec;
        this.heightSpec = heightSpec;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The copy is refreshed first, so the positioning below applies to the title kind
        // currently in the list.
        updateTitleView();

        // Uses androidx.loader.R.id.title as the id of the group title row. findViewById returns
        // null when no such row is in the tree.
        View titleContainerView = findViewById(R.id.title);
        if (titleView != null && titleContainerView != null) {
            // 放置置顶标题
            if (titleContainerView.getTop() >= 0) {
                // While the real row's top is at or below 0, the copy sits exactly over it.
                // Example: a row top of 50 gives a copy from 50 to 50 plus its height, while a top
                // of -30 clamps the copy to 0.
                titleView.layout(
                        0,
                        titleContainerView.getTop(),
                        titleView.getMeasuredWidth(),
                        titleContainerView.getTop() + titleView.getMeasuredHeight()
                );
            } else {
                titleView.layout(
                        0,
                        0,
                        titleView.getMeasuredWidth(),
                        titleView.getMeasuredHeight()
                );
            }
        }
    }

    /**
     * 重画
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The copy is drawn after the rows so it covers them, and only while titleOnTop is set.
        super.dispatchDraw(canvas);

        // 绘制Title
        if (titleOnTop) {
            // A LinearLayout copy is treated as a StockTitleView and any other as a
            // SlidingTimeTitleView. Either one is given the current entity before every draw.
            if (titleView instanceof LinearLayout) {
                ((StockTitleView) titleView).updateStatus(entity);
            } else {
                ((SlidingTimeTitleView) titleView).updateStatus(entity);
            }
            // 利用canvas将titleView绘制出来
            drawChild(canvas, titleView, getDrawingTime());
        }
    }
    /**
     * The copy is pinned while the real title row's top is at or above the edge and unpinned below
     * it. When no title row is in the tree but a copy exists, the copy is pinned.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        View groupTitleView = findViewById(R.id.title);
        if (groupTitleView != null && titleView != null) {
            if (groupTitleView.getTop() <= 0) {
                titleView.layout(
                        0,
                        0,
                        titleView.getWidth(),
                        titleView.getHeight()
                );
                titleOnTop = true;
            } else {
                titleOnTop = false;
            }
        }

        if (groupTitleView == null && titleView != null) {
            titleOnTop = true;
            titleView.layout(0, 0, titleView.getWidth(), titleView.getHeight());
        }
    }

    /**
     * 更新titleView 填充相应的layout
     */
    private void updateTitleView() {

        // The class of the real title row picks the copy: a SlidingTimeTitleView gets the time
        // title, and any other view gets the stock title.
        View groupTitleView = findViewById(R.id.title);
        if (groupTitleView != null) {
            if (groupTitleView instanceof SlidingTimeTitleView) {
                inflateTimeTitle();
            } else {
                inflateGupTitle();
            }
        }
    }

    private void inflateGupTitle() {
        // The tag records which layout the copy came from (2 for stock, 3 for time), so a copy is
        // only inflated again when the kind changes.
        if (titleView == null || (Integer) titleView.getTag() != 2) {
            // Inflated with attachToRoot false, so the copy never becomes a child of this view; it
            // is laid out and drawn by hand.
            titleView = LayoutInflater.from(getContext()).inflate(
                    com.evtanix.plat.monitrade.R.layout.qingcang_multi_layout_gup_title, this, false);
            titleView.setTag(2);
            ((StockTitleView) titleView).init();
            ((StockTitleView) titleView).initTheme();
            measureChild(titleView, widthSpec, heightSpec);
        }
    }

    private void inflateTimeTitle() {
        if (titleView == null || (Integer) titleView.getTag() != 3) {
            titleView = LayoutInflater.from(this.getContext()).inflate(
                    com.evtanix.plat.monitrade.R.layout.qingcang_multi_layout_time_title, this, false);
            ((SlidingTimeTitleView) titleView).init();
            ((SlidingTimeTitleView) titleView).initTheme();
            titleView.setTag(3);
            // 填充View的时候设置好ScrollX
            View slidingView = ((SlidingTimeTitleView) titleView).getSlidingView();
            // A new time title starts at the shared offset, and the right arrow is shown only when
            // that offset is 0.
            if (slidingView != null) {
                slidingView.scrollTo(getScrolledX(), 0);
                if (getScrolledX() == 0) {
                    ((SlidingTimeTitleView) titleView).showRightArrow();
                } else {
                    ((SlidingTimeTitleView) titleView).hideRightArrow();
                }
            }
            measureChild(titleView, widthSpec, heightSpec);
        }
    }

    private void registerScrollListener() {
        // Keeps a time-title copy in step with row sliding: it scrolls the copy's inner view and
        // toggles the arrow at offset 0. It also redraws when the copy is pinned, since the copy
        // is painted in dispatchDraw rather than as a child.
        scrollListeners.add((OnSlidingListener) (scrolledX, sY) -> {
            // A LinearLayout copy is the stock title, which has no sliding part.
            if (titleView != null && !(titleView instanceof LinearLayout) ) {
                View innerView = ((SlidingTimeTitleView) titleView).getSlidingView();
                if (innerView != null) {
                    innerView.scrollTo(scrolledX, 0);
                }
                if (scrolledX == 0) {
                    ((SlidingTimeTitleView) titleView).showRightArrow();
                } else {
                    ((SlidingTimeTitleView) titleView).hideRightArrow();
                }
                if (titleOnTop) {
                    // 重绘置顶标题
                    postInvalidate();
                }
            }
        });
    }

    /**
     * Supplies the data that the pinned copy shows. The wrapper's data must be a TimeTitleData,
     * and a null wrapper keeps the previous entity.
     */
    public void setEntity(ListItemWrapper itemWrapper) {
        if (itemWrapper != null) {
            entity = (TimeTitleData) itemWrapper.getData();
        }
    }

    // ================================= 设置显隐金额 =====================================

    /**
     * 隐藏金额
     */
    public void hideJine() {
        // Only views currently in the hierarchy are walked; the pinned copy is not a child, so it
        // is not masked.
        hideJineInGroup(this);
    }

    /**
     * The original text and color are saved in view tags before masking so that showJineText can
     * put them back.
     */
    private void hideJineText(AutoAdaptContentTextView itemView) {
        // 保存原有文字,用以做显示还原
        itemView.setTag(com.evtanix.plat.monitrade.R.id.id_qingcang_jine,
                itemView.getText() == null ? "" : itemView.getText());
        // 保存原有颜色, 用以做显示还原
        itemView.setTag(com.evtanix.plat.monitrade.R.id.id_qingcang_jine_color, itemView.getCurrentTextColor());
        itemView.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_323232));
        itemView.setText(getResources().getString(
                com.evtanix.plat.monitrade.R.string.weituo_qingcang_share_hide_jine));
    }

    private void hideJineInGroup(ViewGroup group) {
        if (group == null) {
            return;
        }

        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);

            if (child instanceof ViewGroup) {
                hideJineInGroup((ViewGroup) child);
            } else if (child.getTag(com.evtanix.plat.monitrade.R.id.id_qingcang_need_hide_jine) != null) {
                hideJineText((AutoAdaptContentTextView) child);
            }
        }
    }

    public void showJine() {
        showJineInGroup(this);
    }

    private void showJineText(AutoAdaptContentTextView itemView) {
        // Only views holding a saved original are restored; a view that was never masked is left
        // as is.
        if (itemView.getTag(com.evtanix.plat.monitrade.R.id.id_qingcang_jine) != null) {
            itemView.setText(itemView.getTag(com.evtanix.plat.monitrade.R.id.id_qingcang_jine).toString());
            itemView.setTextColor((Integer) itemView
                    .getTag(com.evtanix.plat.monitrade.R.id.id_qingcang_jine_color));
        }
    }

    private void showJineInGroup(ViewGroup group) {
        if (group == null) {
            return;
        }

        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);

            if (child instanceof ViewGroup) {
                showJineInGroup((ViewGroup) child);
            } else if (child.getTag(com.evtanix.plat.monitrade.R.id.id_qingcang_need_hide_jine) != null) {
                showJineText((AutoAdaptContentTextView) child);
            }
        }
    }

    /**
     * 点下的时候是否touch到了可以横向滑动的View
     * 按下位置所在的子View带有id_qingcang_can_sliding标记时可滑动
     */
    private boolean isSlidingAt(int y) {
        // Finds the first attached row whose top-to-bottom range contains y (inclusive) and
        // reports whether it carries the can-sliding tag. A y that falls outside every row gives
        // false.
        boolean result = false;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (y >= child.getTop() && y <= child.getBottom()) {
                if (child.getTag(com.evtanix.plat.monitrade.R.id.id_qingcang_can_sliding) != null) {
                    result = true;
                }
                break;
            }
        }

        return result;
    }
}
