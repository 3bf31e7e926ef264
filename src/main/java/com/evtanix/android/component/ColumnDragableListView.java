/*
 * A list whose rows share one horizontal offset: the scrollable part of every visible row, an
 * optional header and any extra registered items are moved together with scrollTo, and other touch
 * handling goes to the superclass. Touch events pass from onTouchEvent to handleDown, handleMove
 * and handleActionUp. A mostly horizontal move becomes a drag that calls itemScrollBy, and on
 * release the rows either snap to a column edge or fling through the Scroller, which computeScroll
 * drives frame by frame. Widths, limits and the current offset are read from the first visible
 * child that implements ScrollableListItem.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Scroller;

import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.HexinAbsListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ResourceIds;

/**
 * 可以左右拖动的ListView。
 * <p/>
 * 条目左侧的固定列不随着滚动而移动，右侧可滚动的部分在滚动结束后对齐到列的边界。
 * 所有条目和列表头部的可滚动部分同步滚动。
 */
public class ColumnDragableListView extends HexinAbsListView implements OnScrollListener {
    /**
     * Direction of the last horizontal move. DW means none, DW_LEFT is a finger moving left
     * (offset grows) and DW_RIGHT is a finger moving right (offset shrinks); snapping uses it to
     * choose which edge to align.
     */
    private static final int DW = 0;
    private static final int DW_LEFT = 1;
    private static final int DW_RIGHT = 2;
    /**
     * Defaults for the scrollMode and scrollSpeed attributes read in readAttributes.
     */
    private static final int SCROLL_MODE_FLING = 1;
    private static final int SCROLL_SPEED = 1500;
    /**
     * Values reported to OnHScrollListener through setScrollState.
     */
    private static final int SCROLLSTATE_IDLE = 0;
    private static final int SCROLLSTATE_TOUCH_SCROLL = 1;
    private static final int SCROLLSTATE_FLING = 2;
    /**
     * Column reached by the last finished snap, clamped in computeScroll; targetColumn holds the
     * pending snap target and is -1 when none is pending.
     */
    private int currentColumn;
    boolean fastScrollEnabled;
    private int touchSlop;
    private boolean isDragging;
    private int dragDirection;
    private int targetColumn;
    private Scroller scroller;
    private List<ScrollableListItem> scrollableItems;
    private ScrollableListItem listHeader;
    private OnScrollListener onScrollListener;
    /**
     * Release speed below which a drag snaps instead of flinging, in pixels per second because the
     * tracker is computed over 1000 ms.
     */
    private final static float SNAP_VELOCITY = 500;
    private VelocityTracker velocityTracker;
    /**
     * 横向滚动的监听器
     */
    private OnHScrollListener hScrollListener;
    int scrollMode;
    int scrollSpeed;
    /**
     * 是否可以滚动Y
     */
    private boolean canScrollY = true;
    /**
     * Finger X at the previous drag step. It is only updated while dragging, so the move that
     * starts a drag scrolls by the whole distance since the down point.
     */
    private float lastX;
    /**
     * 加入长按的功能
     */
    private boolean longPressStarted;
    private boolean longPressTriggered;
    /**
     * Set the first time the finger moves past touch slop in either axis, which cancels the
     * pending long press once per gesture.
     */
    private boolean slopExceeded;
    /**
     * Adapter position under the finger at down, or -1 when none.
     */
    private int pressedPosition;
    /**
     * 是否禁止对齐
     */
    private boolean snapEnabled = true;
    /**
     * 按下时的X Y 坐标
     */
    private float downX;
    private float downY;
    /**
     * X轴偏移
     */
    private int itemScrollX;
    private LongPressChecker longPressChecker;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Offset remembered by setItemScrollXBeforeRestore; scrollXRestore only checks whether it is
     * positive and then clears it.
     */
    private int restoreScrollX = 0;
    /**
     * 为true时不处理触摸事件
     */
    private boolean touchDisabled;

    /* 各种触摸操作之间的状态需要互斥 */
    private int scrollState = SCROLLSTATE_IDLE;
    int lastPosition;
    float lastFlingOffset;
    /**
     * 横向监听器
     *
     */
    public interface OnHScrollListener {

        /**
         * 滚动状态改变
         *
         * @param scrollState 当前滚动状态
         */
        void onScrollStateChanged(int scrollState);

        /**
         * 横向滚动时的监听
         *
         * @param offset 本次滚动时刻偏移量
         */
        void onHorizontalScrolled(int offset);
    }

    /**
     * 长按时的监听器
     *
     */
    public interface OnItemLongClickListener {

        /**
         * 长按时的回掉
         *
         * @param view     长按时的View
         * @param position 位置
         * @return 是否拦截此项事件
         */
        boolean onItemLongClick(View view, int position);

    }

    /**
     * Raw callback for each event that reaches onTouchEvent while touch is enabled, called before
     * any handling.
     */
    public interface DragableTouchListener {
        /**
         * 触摸的时候的回调
         *
         * @param event
         */
        void onTouch(MotionEvent event);
    }

    /**
     * Posted at touch down after the long-press timeout. It fires the long-click listener only if
     * movement, release or cancel has not cleared the press in the meantime.
     */
    class LongPressChecker implements Runnable {

        @Override
        public void run() {
            if (isLongPressStarted() && performItemLongClick()) {
                longPressTriggered = true;
            }
        }
    }

    ;

    /**
     * 滚动绘制列表中的条目的接口
     *
     */
    public interface ScrollableListItem {

        /**
         * 返回条目中可滚动部分的布局，比如LinearLayout，那么可以通过它的scrollTo设置滚动位置
         *
         * @return 条目中可滚动的布局
         */
        View getScrollableView();

        /**
         * 返回一行条目的中一共可以显示多少个不同的可以滚动的功能列
         *
         * @return 一共有多少列需要滚动显示
         */
        int getColumnCount();

        /**
         * 返回一行条目中不能滚动的列的个数
         *
         * @return 滚动时需要固定显示，不能随着滚动而移动的列的个数
         */
        int getFixCount();

        /**
         * 返回一个可以滚动的条目的宽度，也就是一个功能列的宽度
         *
         * @return 一行条目中可以滚动的一个功能列的宽度
         */
        int getColumnWidth();

        /**
         * 返回可以滚动的列的个数
         *
         * @return 能够滚动的列的个数
         */
        int getScrollColumnCount();

        /**
         * 返回可以向左侧滚动或者向右侧滚动的距离总和
         *
         * @return 可以滚动的总的宽度
         */
        int totalToScroll();

        /**
         * 返回可以滚动的宽度
         *
         * @return 剩余的不可见的可以滚动的剩余的宽度
         */
        int availableToScroll();

        /**
         * Read by canScrollHorizontally; when false, drag steps, release flings and nearest-column
         * snaps are all skipped.
         */
        boolean isCanScrollAble();
    }

    /**
     * Offset last applied by itemScrollBy or computeItemsScroll, which can differ from
     * getMoveItemScrollX because that reads the first row's live scroll position.
     */
    public int getItemScrollX() {
        return itemScrollX;
    }

    /**
     * 构造函数
     *
     * @param context 页面上下文
     */
    public ColumnDragableListView(Context context) {
        super(context);
        pressedPosition = -1;
        targetColumn = -1;
        // readAttributes must run before initScroller, which passes fastScrollEnabled to
        // setFastScrollEnabled.
        readAttributes(context, null);
        setDividerHeight(0);
        hideLastChildDivider();
        initScroller();
    }

    /**
     * 构造函数
     *
     * @param context 页面上下文
     * @param attrs   页面属性
     */
    public ColumnDragableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pressedPosition = -1;
        targetColumn = -1;
        readAttributes(context, attrs);
        setDividerHeight(0);
        hideLastChildDivider();
        initScroller();
    }

    /**
     * 构造函数
     *
     * @param context 页面上下文
     * @param attrs   页面属性
     */
    public ColumnDragableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pressedPosition = -1;
        targetColumn = -1;
        readAttributes(context, attrs);
        setDividerHeight(0);
        hideLastChildDivider();
        initScroller();
    }

    /**
     * Only the sign matters later: scrollXRestore treats a positive value as a pending restore.
     */
    public void setItemScrollXBeforeRestore(int itemScrollX) {
        restoreScrollX = itemScrollX;
    }

    /**
     * 加载并且读取触摸可以拖动的ListView的属性
     *
     * @param context 页面上下文
     * @param attrs   页面属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, nothing is read.
        // fastScrollEnabled then stays false, and scrollSpeed and scrollMode stay 0 rather than
        // taking the defaults below.
        if (context != null && attrs != null) {
            // Values are read by index 0, 1 and 2 of the styleable array, so its order must match
            // fastScrollEnabled, scrollSpeed and scrollMode.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    ResourceIds.ColumnDragableTableStyleable.ColumnDragableListView);
            fastScrollEnabled = a.getBoolean(0, false);
            scrollSpeed = a.getInteger(1, SCROLL_SPEED);
            scrollMode = a.getInteger(2, SCROLL_MODE_FLING);
            a.recycle();
        }
    }

    /**
     * 布局加载完成后重新初始化
     */
    @Override
    protected void onFinishInflate() {
        // Repeats the constructor setup. initScroller creates a new Scroller and resets
        // currentColumn to 0, which discards any running animation.
        super.onFinishInflate();
        setDividerHeight(0);
        hideLastChildDivider();
        initScroller();
    }

    /**
     * 隐藏最后一个条目的分隔线
     */
    private void hideLastChildDivider() {
        // With no children the index is -1 and getChildAt returns null, so nothing happens.
        View last = getChildAt(getChildCount() - 1);
        if (last instanceof DragableListViewItem) {
            DragableListViewItem item = (DragableListViewItem) last;
            item.setCustomDivider(R.color.transparent, false);
        }
    }

    /**
     * 初始化数据
     */
    private void initScroller() {
        scroller = new Scroller(getContext());
        currentColumn = 0;
        new Paint().setDither(false);
        // Touch slop in pixels, used by handleMove to tell a drag or a moved finger from a tap.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setChoiceMode(1);
        setFastScrollEnabled(fastScrollEnabled);

        lastPosition = -1;
        lastFlingOffset = -1;
    }

    /**
     * 滚动过程中处理的函数
     *
     * @param view             页面控件
     * @param firstVisibleItem 第一个可见item的位置
     * @param visibleItemCount 可见的item的个数
     * @param totalItemCount   总共的item的个数
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    /**
     * 滚动状态改变的处理函数
     *
     * @param view        页面控件
     * @param scrollState 滚动状态
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 在本控件大小和位置发生变化的时候会调用此函数
     *
     * @param changed 本次布局是否改变
     * @param l       左侧距离
     * @param t       顶部距离
     * @param r       右侧距离
     * @param b       底部距离
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * 设置是否可以禁止滚动Y
     *
     * @param bool
     */
    public void setIsCanScrollY(boolean bool) {
        // Only stored here; onMeasure reads it on the next measure pass. The vertical scroll bar
        // and fading edge are turned off for either value.
        canScrollY = bool;
        setVerticalScrollBarEnabled(false);
        setVerticalFadingEdgeEnabled(false);
    }

    public ScrollableListItem getListHeader() {
        return listHeader;
    }

    /**
     * 设置头部
     *
     * @param listHeader 条目的头部
     */
    public void setListHeader(ScrollableListItem listHeader) {
        this.listHeader = listHeader;
    }

    /**
     * 设置横向拖动时通知的滚动监听
     *
     * @param onScrollListener 非HexinAbsListView的滚动监听器
     */
    public void setOnHXScrollListener(OnScrollListener onScrollListener) {
        // This listener only receives onScroll(null, 0, 0, 0) after each drag step that actually
        // moved the rows.
        this.onScrollListener = onScrollListener;
    }

    /**
     * 激活条目的绘制缓存，这样横向滚动时就不用每次都去重新构造视图
     */
    private void enableChildDrawingCache() {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            // Every child is cast to ViewGroup, so all rows are expected to be view groups.
            ViewGroup child = (ViewGroup) getChildAt(i);
            child.setAlwaysDrawnWithCacheEnabled(true);
        }
    }

    /**
     * 关闭条目的绘制缓存
     */
    void disableChildDrawingCache() {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            ViewGroup child = (ViewGroup) getChildAt(i);
            child.setAlwaysDrawnWithCacheEnabled(false);
        }
    }

    /**
     * 点击屏幕等
     *
     * @param ev 触摸事件--在屏幕上点击
     * @return 触摸事件是否已经被本控件解读
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean processed = false;
        // While touch is disabled every event is consumed and nothing else runs, not even the
        // touch listeners.
        if (touchDisabled)
            return true;
        // Each registered listener sees every event first, whatever the view then does with it.
        if (touchListeners != null) {
            for (DragableTouchListener listener : touchListeners) {
                listener.onTouch(ev);
            }
        }
        // The tracker is created lazily and fed every event; it is released only after a drag ends
        // on ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point, not from the previous move.
                handleMove(x, (int) Math.abs(x - downX), (int) Math.abs(y - downY));
                break;
            case MotionEvent.ACTION_UP:
                processed = handleActionUp(ev);
                // An up that ended a drag has already been passed to the superclass as a cancel,
                // so the method returns here.
                if (processed) {
                    return processed;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends a drag and any pending long press; the event still reaches the
                // superclass below.
                isDragging = false;
                setStartLongPressed(false);
                break;
            default:
                break;
        }
        // The superclass receives no event while a horizontal drag or a fired long press owns the
        // gesture.
        if (!isDragging && !longPressTriggered) {
            super.onTouchEvent(ev);
        }

        // Always true, so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Returns true only when a drag was in progress. A plain tap returns false, so onTouchEvent
     * hands the up to the superclass.
     */
    private boolean handleActionUp(MotionEvent ev) {
        boolean processed = false;
        setStartLongPressed(false);
        if (isDragging) {
            VelocityTracker vt = velocityTracker;
            // Velocity is in pixels per second, and its sign follows the finger: positive when
            // moving right.
            vt.computeCurrentVelocity(1000);
            int dx = (int) vt.getXVelocity();
            if (canScrollHorizontally()) {
                final float velocity = Math.abs(dx);

                // Example: a release at 300 px/s snaps to the nearest column. At -1200 px/s
                // (finger moving left), fling gets 1200 and the offset keeps growing toward the
                // end.
                if (velocity < SNAP_VELOCITY) {
                    snapToNearestColumn();
                } else {
                    this.fling(-dx);
                }
            }

            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }

            isDragging = false;
            // The up is rewritten as a cancel before it reaches the superclass, so the drag is not
            // taken as a click on the row under the finger.
            ev.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(ev);
            processed = true;

        }
        return processed;

    }

    private void handleMove(float x, int dx, int dy) {
        // A drag starts only when the horizontal distance exceeds touch slop and is more than
        // twice the vertical distance. With slop 16, dx 40 and dy 15 start a drag, but dx 40 and
        // dy 25 do not. Once set, the drag lasts until up or cancel.
        if (dx > touchSlop && dx > dy * 2) {
            isDragging = true;
        }

        if (!slopExceeded && (dx > touchSlop || dy > touchSlop)) {
            slopExceeded = true;
            setStartLongPressed(false);
        }

        // A fired long press freezes horizontal scrolling for the rest of the gesture.
        if (isDragging && !longPressTriggered) {
            if (x > this.lastX) {
                dragDirection = DW_RIGHT;
            } else {
                dragDirection = DW_LEFT;
            }
            // The offset is positive when the finger moves left, which increases the scroll
            // offset; moving right gives a negative offset that scrolls back toward 0.
            int offset = (int) (lastX - x);
            lastX = x;
            handleHorizontalDrag(offset);

        }
    }

    /**
     * The listener is told only when the state actually changes, so repeated itemScrollBy calls
     * report TOUCH_SCROLL once.
     */
    private void setScrollState(int state) {

        if (scrollState != state) {
            scrollState = state;
            if (hScrollListener != null)
                hScrollListener.onScrollStateChanged(scrollState);
        }
    }

    /**
     * 拖动的时候
     *
     * @param delta
     */
    private void handleHorizontalDrag(int delta) {

        // Moves are clamped between 0 and the first row's availableToScroll. At offset 30, a delta
        // of -50 becomes -30; a delta of 80 with 50 available becomes 50. At an edge nothing moves
        // and no listener is called.
        if (canScrollHorizontally()) {
            if (delta < 0) {
                if (getMoveItemScrollX() > 0) {
                    itemScrollBy(Math.max(-getMoveItemScrollX(), delta), 0);
                    if (onScrollListener != null)
                        onScrollListener.onScroll(null, 0, 0, 0);
                }
            } else if (delta > 0) {
                int scroll = getAvailableToScroll();
                if (scroll > 0) {
                    itemScrollBy(Math.min(scroll, delta), 0);
                    if (onScrollListener != null)
                        onScrollListener.onScroll(null, 0, 0, 0);
                }
            }
        }
    }

    private void handleDown(float x, float y) {
        // A touch down stops any running fling or snap where it is, so the next drag starts from
        // that offset.
        if (!scroller.isFinished())
            scroller.abortAnimation();
        // Arms the long press and posts its check, then resets the slop and trigger flags for the
        // new gesture.
        setStartLongPressed(true);
        postLongPressCheck(0);
        slopExceeded = false;
        longPressTriggered = false;
        pressedPosition = pointToPosition((int) x, (int) y);
        isDragging = false;
        lastX = x;
        downX = x;
        downY = y;
    }

    /**
     * Clearing the flag also removes the posted long-press check, so a later run cannot fire.
     */
    protected void setStartLongPressed(boolean bool) {
        this.longPressStarted = bool;
        if (!bool)
            removeCallbacks(longPressChecker);
    }

    protected boolean isLongPressStarted() {
        return longPressStarted;
    }

    /**
     * 滚动的位置回到最左边
     *
     * @return 是否进行了恢复
     */
    public boolean scrollXRestore() {
        // Returns true when it moved the rows. From a positive offset it scrolls straight back to
        // 0 without animation. Otherwise a positive restoreScrollX makes itemScrollBy(0, 0) push
        // the current offset to the header and registered items, and the value is then cleared.
        // Both paths report IDLE after itemScrollBy reported TOUCH_SCROLL.
        int itemScroll = getMoveItemScrollX();
        boolean scrollXed = false;
        if (itemScroll > 0) {
            itemScrollBy(-itemScroll, 0);
            setScrollState(SCROLLSTATE_IDLE);
            scrollXed = true;
        } else {
            if (restoreScrollX > 0) {
                itemScrollBy(0, 0);
                restoreScrollX = 0;
                setScrollState(SCROLLSTATE_IDLE);
                scrollXed = true;
            }
        }
        return scrollXed;
    }

    /**
     * 令某一列滚动到最前面
     *
     * @param column 列号
     */
    public void snapToColumn(int column) {
        // The column is clamped to 0..getScrollColumnCount()-1, and becomes 0 when there are no
        // columns. After a right move, the column's left edge goes to the left of the scrollable
        // area. After a left move, its right edge goes to the visible right edge. With no
        // direction, the left-edge form is used.
        if (snapEnabled) {
            enableChildDrawingCache();
            column = Math.max(0, Math.min(column, getScrollColumnCount() - 1));
            targetColumn = column;
            int columnWidth = getColumnWidth();
            int w = column * columnWidth;
            int distance = w - getMoveItemScrollX();

            switch (dragDirection) {
                case DW_LEFT:
                    // Example: width 100, offset 250, visible width 320, column 5 gives (5+1)*100
                    // - 250 - 320 = 30, so the visible area ends exactly at 600.
                    distance = (column + 1) * columnWidth - getMoveItemScrollX() - getVisiableForScroll();
                    break;
                case DW_RIGHT:
                    distance = w - getMoveItemScrollX();
                    break;
                default:
                    break;
            }

            // Clearing the direction means the next idle computeScroll reaches the default branch
            // of snapToNearestColumn and only reports IDLE, instead of snapping again.
            dragDirection = DW;

            // The animation runs at two milliseconds per pixel, e.g. 30 px in 60 ms; computeScroll
            // applies each frame.
            scroller.startScroll(getMoveItemScrollX(), 0, distance, 0, Math
                    .abs(distance) * 2);
            invalidate();
        }
    }

    /**
     * 滚动到最靠近的那一列
     */
    private void snapToNearestColumn() {
        if (!snapEnabled) {
            setScrollState(SCROLLSTATE_IDLE);
        } else {
            int width = getColumnWidth();
            if (width > 0 && canScrollHorizontally()) {
                int snapWidth = width;
                switch (dragDirection) {
                    // Rounds the visible right edge to the nearest column boundary: width 100,
                    // offset 250 and visible width 320 give (250+320+50)/100-1 = 5, so the right
                    // edge lands at 600.
                    case DW_LEFT: {
                        int col = (getMoveItemScrollX()
                                + getVisiableForScroll() + snapWidth / 2)
                                / snapWidth - 1;
                        snapToColumn(col);
                    }
                    break;
                    case DW_RIGHT: {
                        // Rounds the left edge to the nearest boundary: offset 250 with width 100
                        // gives (250+50)/100 = 3 (target 300), and offset 240 gives 2 (target
                        // 200).
                        int col = (getMoveItemScrollX() + snapWidth / 2)
                                / snapWidth;
                        snapToColumn(col);
                    }
                    break;
                    // With no drag direction, as after any finished snap, nothing moves and only
                    // IDLE is reported.
                    default:
                        setScrollState(SCROLLSTATE_IDLE);
                        break;
                }

            } else {
                setScrollState(SCROLLSTATE_IDLE);
            }
        }
    }

    /**
     * 滚动到列表中最后一项
     */
    public void snapToTheLastColumn() {
        // The last reachable column is the total scroll width divided by the column width, rounded
        // to the nearest: total 350 and width 100 give 4. It snaps only when that index is below
        // the column count, and the drag direction in effect decides which edge aligns.
        int count = getScrollColumnCount();
        int width = getColumnWidth();
        if (width > 0) {
            int max = (getTotalToScroll() + width / 2) / width;
            if (max < count) {
                snapToColumn(max);
            }
        }
    }

    /**
     * Uses the same rounding as snapToTheLastColumn, and returns 0 when there is no row or no
     * column width.
     */
    public int getCanScrollColumn() {
        int width = getColumnWidth();
        int can = 0;
        if (width > 0) {
            can = (getTotalToScroll() + width / 2) / width;
        }
        return can;
    }

    /**
     * 滚动到列表中第一项
     */
    public void snapToTheFirstColumn() {
        snapToColumn(0);
    }

    /**
     * 将横向滚动位置修正到可滚动窗口能够显示的范围内
     */
    public void snapToWindowDestination() {

        // Only a positive offset is corrected. If the viewport is wider than all scrollable
        // columns, the offset returns to 0. If the viewport would reach past the last column, it
        // is pulled back so its right edge meets it: total 600, viewport 400 and offset 300 give
        // target 200. Otherwise the distance is 0.
        if (snapEnabled) {
            int offset = getMoveItemScrollX();
            int target = offset;
            int windowLeft = getScrollableViewPort();
            int totalWidth = getScrollItemWidth();
            if (offset > 0) {
                if (windowLeft > totalWidth) {
                    target = 0;
                } else if (offset + windowLeft > totalWidth
                        && totalWidth > windowLeft) {
                    target = totalWidth - windowLeft;
                }
            }
            enableChildDrawingCache();
            int distance = target - getMoveItemScrollX();
            scroller.startScroll(getMoveItemScrollX(), 0, distance, 0, Math
                    .abs(distance) * 2);
            invalidate();
        }
    }

    /**
     * 滚动Item的可滚动部分
     *
     * @param dx 横向滚动的像素
     * @param dy 纵向滚动的像素
     */
    public void itemScrollBy(int dx, int dy) {
        // The new offset is the first row's live offset plus dx, not the stored itemScrollX. It is
        // applied as an absolute scrollTo to the header, every visible row and every registered
        // item, so all stay aligned. There is no clamping here, and the state becomes TOUCH_SCROLL
        // even when called from code.
        setScrollState(SCROLLSTATE_TOUCH_SCROLL);
        itemScrollX = getMoveItemScrollX() + dx;
        if (listHeader != null) {
            View view = listHeader.getScrollableView();
            view.scrollTo(itemScrollX, view.getScrollY());
        }
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child instanceof ScrollableListItem) {
                ScrollableListItem item = (ScrollableListItem) child;
                View scrollable = item.getScrollableView();
                if (scrollable != null) {
                    scrollable.scrollTo(itemScrollX, scrollable.getScrollY());
                }
            }
        }
        syncScrollableItems(itemScrollX);
        postInvalidate();
        notifyHorizontalScrolled(dx);
    }

    /**
     * 惯性滑动，只应该在触摸屏幕上滚动之后调用
     *
     * @param velocityX 横向速度
     */
    @Override
    public void fling(int velocityX) {
        // Starts from the first row's offset and is bounded to 0..getTotalToScroll(), with the Y
        // range fixed at 0; computeScroll then moves the rows frame by frame.
        enableChildDrawingCache();
        scroller.fling(getMoveItemScrollX(), 0, velocityX, 0, 0,
                getTotalToScroll(), 0, 0);
        invalidate();
    }

    /**
     * 结束滚动
     */
    public void finishScroll() {
        // Stops the animation where it is; the next computeScroll sees it finished and snaps
        // unless a drag is in progress.
        if (!scroller.isFinished())
            scroller.forceFinished(true);
    }

    public void computeItemsScroll() {
        // The scroller is created in initScroller, which runs after the superclass constructor, so
        // it can still be null here.
        if (null == scroller)
            return;
        // Rows also get the Scroller's Y, which stays 0 because every scroll here starts at Y 0
        // with no Y distance.
        int scrollX = scroller.getCurrX();
        int scrollY = scroller.getCurrY();
        if (listHeader != null) {
            View view = listHeader.getScrollableView();
            view.scrollTo(scrollX, view.getScrollY());
        }
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child instanceof ScrollableListItem) {
                ScrollableListItem item = (ScrollableListItem) child;
                item.getScrollableView().scrollTo(scrollX, scrollY);
            }
        }
        syncScrollableItems(scrollX);
        // The listener receives the step since the last stored offset (e.g. 180 to 230 reports
        // 50); itemScrollX is updated only after that.
        notifyHorizontalScrolled(scrollX - itemScrollX);
        itemScrollX = scrollX;
        postInvalidate();
    }

    private void notifyHorizontalScrolled(int offset) {
        if (hScrollListener != null) {
            hScrollListener.onHorizontalScrolled(offset);
        }
    }

    public int getLastScrollX() {
        return itemScrollX;
    }

    /**
     * Keeps the views registered with addScrollableListItems at the same offset as the rows; each
     * keeps its own Y.
     */
    private void syncScrollableItems(int scrollX) {
        if (scrollableItems != null) {
            Iterator<ScrollableListItem> iter = scrollableItems.iterator();
            while (iter.hasNext()) {
                ScrollableListItem item = iter.next();
                View scrollable = item.getScrollableView();
                if (scrollable != null) {
                    scrollable.scrollTo(scrollX, scrollable.getScrollY());
                }
            }
        }
    }

    /**
     * 计算滚动位置，同步各条目的横向滚动并更新右侧箭头
     */
    @Override
    public void computeScroll() {
        if (null == scroller)
            return;
        // While the Scroller runs, each frame reports FLING and moves all rows. Once it stops and
        // no finger is dragging, snapToNearestColumn runs, so a fling that followed a drag ends
        // with a snap in that drag's direction.
        if (scroller.computeScrollOffset()) {
            setScrollState(SCROLLSTATE_FLING);
            computeItemsScroll();
        } else {
            if (!isDragging) {
                snapToNearestColumn();
            }
            // A pending target becomes currentColumn, clamped by the number of child views; the
            // target and drawing cache are cleared only when the column changed.
            if (-1 != targetColumn) {
                int tempCurrentColumn = Math.max(0, Math.min(targetColumn, getChildCount() - 1));
                if (currentColumn != tempCurrentColumn) {
                    currentColumn = tempCurrentColumn;
                    targetColumn = -1;
                    disableChildDrawingCache();
                }
            }
        }
        // Arrows are refreshed on every call, whether or not anything is animating.
        updateRightArrows();
    }

    /**
     * 尺寸改变时的处理
     *
     * @param w    现在整个组件的宽度
     * @param h    现在整个组件的高度
     * @param oldw 原来整个组件的宽度
     * @param oldh 原来整个组件的高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only growth in width is handled, since a wider viewport can leave empty space past the
        // last column.
        if (w > oldw) {
            snapToWindowDestination();
        }
    }

    /**
     * Width of the first row's scrollable part, used as the visible span when aligning the right
     * edge.
     */
    private int getVisiableForScroll() {
        int count = getChildCount();
        ScrollableListItem item = null;
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child instanceof ScrollableListItem) {
                item = (ScrollableListItem) child;
                break;
            }
        }
        return item != null ? item.getScrollableView().getWidth() : 0;
    }

    /**
     * An arrow shows only at offset 0 or less and when at least one column width remains to
     * scroll. The header and the registered items each use their own column width, and items of
     * other types are left alone.
     */
    private void updateRightArrows() {
        if (listHeader instanceof DragableListViewItemExt) {
            DragableListViewItemExt listViewItemExt = (DragableListViewItemExt) listHeader;

            if (getMoveItemScrollX() <= 0
                    && getTotalToScroll() >= listViewItemExt.getColumnWidth()) {
                listViewItemExt.setRightArrowVisiable(true);
            } else {
                listViewItemExt.setRightArrowVisiable(false);
            }

        }
        if (scrollableItems != null) {
            Iterator<ScrollableListItem> iter = scrollableItems.iterator();
            while (iter.hasNext()) {
                ScrollableListItem item = iter.next();
                if (item instanceof DragableListViewItemExt) {
                    DragableListViewItemExt i = (DragableListViewItemExt) item;
                    if (getMoveItemScrollX() <= 0
                            && getTotalToScroll() >= i.getColumnWidth()) {
                        i.setRightArrowVisiable(true);
                    } else {
                        i.setRightArrowVisiable(false);
                    }
                }
            }
        }
    }

    /**
     * Remaining scroll width reported by the first row, or 0 without one; handleHorizontalDrag
     * uses it as the right-hand limit.
     */
    private int getAvailableToScroll() {
        int count = getChildCount();
        ScrollableListItem item = null;
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child instanceof ScrollableListItem) {
                item = (ScrollableListItem) child;
                break;
            }
        }
        return item != null ? item.availableToScroll() : 0;
    }

    private int getTotalToScroll() {
        ScrollableListItem child = findScrollableChild();
        return child != null && child.getScrollableView() != null ? child
                .totalToScroll() : 0;
    }

    /**
     * With no row or no scrollable view this returns true, unlike the helpers around it, which
     * return 0.
     */
    private boolean canScrollHorizontally() {
        ScrollableListItem child = findScrollableChild();
        return child != null && child.getScrollableView() != null ? child
                .isCanScrollAble() : true;
    }

    private int getScrollColumnCount() {
        ScrollableListItem child = findScrollableChild();
        return child != null && child.getScrollableView() != null ? child
                .getScrollColumnCount() : 0;
    }

    private int getColumnWidth() {
        ScrollableListItem child = findScrollableChild();
        return child != null && child.getScrollableView() != null ? child
                .getColumnWidth() : 0;
    }

    /**
     * Visible width for scrolling: the list's width minus the left position of the first row's
     * scrollable view within that row.
     */
    private int getScrollableViewPort() {
        ScrollableListItem child = findScrollableChild();
        return child != null && child.getScrollableView() != null ? getWidth()
                - child.getScrollableView().getLeft() : 0;
    }

    /**
     * Live offset of the first row's scrollable view; most of the scroll math starts from this
     * rather than from itemScrollX.
     */
    public int getMoveItemScrollX() {
        ScrollableListItem child = findScrollableChild();
        return child != null && child.getScrollableView() != null ? child
                .getScrollableView().getScrollX() : 0;
    }

    /**
     * Total width of the scrollable columns, (columnCount - fixCount) * columnWidth, e.g. (8 - 2)
     * * 100 = 600.
     */
    private int getScrollItemWidth() {
        ScrollableListItem child = findScrollableChild();
        return child != null && child.getScrollableView() != null ? (child
                .getColumnCount() - child.getFixCount())
                * child.getColumnWidth() : 0;
    }

    /**
     * Every helper above depends on this: the first child that implements ScrollableListItem, or
     * null. Rows are assumed to share one layout and offset.
     */
    private ScrollableListItem findScrollableChild() {
        ScrollableListItem scrollableListItem = null;
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child instanceof ScrollableListItem) {
                scrollableListItem = (ScrollableListItem) child;
                break;
            }
        }

        return scrollableListItem;
    }

    /**
     * 设置横向滚动的监听
     *
     * @param hScrollListener 横向监听器
     */
    public void setOnHScrollListener(OnHScrollListener hScrollListener) {
        this.hScrollListener = hScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When vertical scrolling is off, the height spec becomes AT_MOST Integer.MAX_VALUE >> 2,
        // so the parent's height no longer bounds the list. The shift keeps the size within the
        // bits a MeasureSpec can carry.
        if (canScrollY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }

    /**
     * 禁止滚动后向列表对齐
     */
    public void forbiddenSnap() {
        // Nothing else sets snapEnabled, so afterwards snapToColumn and snapToWindowDestination do
        // nothing and snapToNearestColumn only reports IDLE.
        snapEnabled = false;
    }

    private List<DragableTouchListener> touchListeners;

    /**
     * 设置触摸动作对应的触摸监听器
     *
     * @param listener
     */
    public void setDragableListViewTouchListener(DragableTouchListener listener) {
        // Listeners are called in the order they were added, and each is added only once.
        if (touchListeners == null) {
            touchListeners = new ArrayList<DragableTouchListener>();
        }
        if (!touchListeners.contains(listener))
            touchListeners.add(listener);
    }

    /**
     * 移出对应的监听器
     *
     * @param listener
     */
    public void removeDragableListViewTouchListener(
            DragableTouchListener listener) {
        if (touchListeners != null) {
            touchListeners.remove(listener);
        }
    }

    /**
     * Null and duplicates are ignored. Registered items follow the offset in itemScrollBy and
     * computeItemsScroll and get arrows in updateRightArrows.
     */
    public void addScrollableListItems(ScrollableListItem item) {
        if (item != null) {
            if (scrollableItems == null) {
                scrollableItems = new ArrayList<ScrollableListItem>();
            }
            if (!scrollableItems.contains(item))
                scrollableItems.add(item);
        }
    }

    public void removeScrollableListItems(ScrollableListItem item) {
        if (scrollableItems != null) {
            scrollableItems.remove(item);
        }
    }

    private void postLongPressCheck(int eventType) {
        // Only long-clickable views arm the check. The delay is the system long-press timeout
        // minus eventType, which the only caller passes as 0. One checker instance is reused, so
        // removeCallbacks in setStartLongPressed can cancel it.
        if (isLongClickable()) {
            longPressTriggered = false;
            if (longPressChecker == null) {
                longPressChecker = new LongPressChecker();
            }
            postDelayed(longPressChecker, ViewConfiguration
                    .getLongPressTimeout()
                    - eventType);
        }
    }

    /**
     * Calls the item long click listener if not null. Assumes execution on UI
     * thread.
     */
    private boolean performItemLongClick() {
        // The pressed adapter position becomes a child index by subtracting the first visible
        // position: pressed 12 with first visible 10 gives child 2. If that row has left the
        // screen, getChildAt yields null and nothing fires.
        if (itemLongClickListener != null && pressedPosition != -1) {
            View pressedChild = getChildAt(pressedPosition
                    - getFirstVisiblePosition());
            if (pressedChild != null) {
                int position = pressedPosition;
                boolean handled = itemLongClickListener.onItemLongClick(
                        pressedChild, position);
                // When the listener handles it, the pending check is cleared and the row's pressed
                // look removed; LongPressChecker then sets longPressTriggered.
                if (handled) {
                    setStartLongPressed(false);

                    pressedChild.setPressed(false);
                }
                return handled;
            }
        }
        return false;
    }

    public void setOnHexinItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

}
