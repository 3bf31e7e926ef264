/*
 * Keeps a copy of the current group's header pinned over the top of an expandable list, pushes it
 * up as the next group's row arrives, and routes taps on it. The client supplies the header view
 * and fills it through PinnedHeaderListener. The list measures the header in onMeasure, positions
 * it from onScroll via updateHeaderLayout, and draws it after the rows in dispatchDraw.
 * dispatchTouchEvent takes over touches on the header: it clicks the clickable child hit on both
 * down and up, or else toggles the group under the finger when group clicks are enabled. The
 * header is drawn and hit-tested only once the first visible row is past position 0.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.evtanix.android.view.HexinAbsExpandableListView;

/**
 * 实现悬停组header的expandablelistview，通过外部增加header来实现。
 */
public class PinnedHeaderExpandableListView extends HexinAbsExpandableListView
        implements AbsListView.OnScrollListener {
    /**
     * Set only by a non-null call to setOnHeaderUpdateListener; refreshHeader skips the callback
     * while it is null.
     */
    private PinnedHeaderListener headerUpdateListener;
    /**
     * Gets every scroll callback after this view's own header handling, because the view registers
     * itself as its scroll listener.
     */
    private OnScrollListener externalScrollListener;
    /**
     * True from an ACTION_DOWN that lands on the header until the next ACTION_UP; a group is
     * toggled only while it is set.
     */
    private boolean headerPressed = false;
    private View pinnedHeader;
    /**
     * Cached by onMeasure and reused by every layout call on the header, so both stay 0 until the
     * header has been measured.
     */
    private int pinnedHeaderWidth;
    private int pinnedHeaderHeight;
    /**
     * Clickable view found under the finger at ACTION_DOWN; ACTION_UP clicks only when the same
     * view is found again.
     */
    private View pressedHeaderTarget;
    private boolean groupClickEnabled = false;//组是否可以点击
    private boolean needMeasure=false; //是否需要重新测量
    public interface PinnedHeaderListener {

        /**

         * 更新headerView

         * @param pinnedHeader 该view是PinnedHeaderListener提供的getPinnedHeader()返回的值。

         * @param groupPosition 当前顶部可见的group的节点位置。

         */

        void updatePinnedHeader(View pinnedHeader, int groupPosition);

        View getPinnedHeader();

    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        initView();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Registering the list as its own scroll listener keeps the header moving with each scroll;
     * outside listeners are set through setExtermalScrollListener and forwarded from here.
     */
    private void initView() {
        setFadingEdgeLength(0);
        setOnScrollListener(this);
    }

    public void setExtermalScrollListener(OnScrollListener scrollListener) {
        externalScrollListener = scrollListener;
    }

    public void setIsOnGroupClickListener(boolean enable) {
        groupClickEnabled = enable;
    }

    public void setOnHeaderUpdateListener(PinnedHeaderListener listener) {
        // A null listener drops the header and its size, which turns off drawing, touch handling
        // and layout of it; headerUpdateListener itself is left as it was.
        if (listener == null) {
            pinnedHeader = null;
            pinnedHeaderHeight = 0;
            pinnedHeaderWidth = 0;
        } else {
            headerUpdateListener = listener;
            // The header view is fetched once and then reused; it is filled right away for the
            // group of the first visible row, so its content is correct before any scroll.
            pinnedHeader = listener.getPinnedHeader();
            int groupPosition =
                    getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
            listener.updatePinnedHeader(pinnedHeader, groupPosition);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            // Measured with the list's own specs, so the header can take up to the list's full
            // width.
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
            pinnedHeaderWidth = pinnedHeader.getMeasuredWidth();
            pinnedHeaderHeight = pinnedHeader.getMeasuredHeight();
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            // Reuses the header's current top so a relayout keeps any upward push set by
            // updateHeaderLayout instead of snapping it back to 0.
            int headerTop = pinnedHeader.getTop();
            pinnedHeader.layout(0, headerTop, pinnedHeaderWidth, headerTop + pinnedHeaderHeight);
        }
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeader != null) {
            // While the first row is at position 0 the copy is not drawn.
            if (getFirstVisiblePosition() < 1) {
                return;
            }
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }


    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        // Touches pass to the list when the first row is at position 0, when there is no header,
        // or when the touch is outside the header's vertical span; the horizontal position is not
        // tested. A down there clears any earlier header press.
        if (getFirstVisiblePosition() < 1 || pinnedHeader == null
                || y < pinnedHeader.getTop()
                || y > pinnedHeader.getBottom()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                headerPressed = false;
                pressedHeaderTarget = null;
            }
            return super.dispatchTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                pressedHeaderTarget = resolveTouchTarget(pinnedHeader, x, y);
                headerPressed = true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                final View actionTarget = resolveTouchTarget(pinnedHeader, x, y);
                // resolveTouchTarget falls back to the header itself when no clickable child is
                // hit, so a clickable header also gets the click.
                if (actionTarget == pressedHeaderTarget && actionTarget.isClickable()) {
                    actionTarget.performClick();
                } else if (groupClickEnabled) {
                    // pointToPosition maps the touch to the list row lying under the header at
                    // that point, and that row's group is the one toggled.
                    int groupPosition = getPackedPositionGroup(
                            getExpandableListPosition(pointToPosition(x, y)));
                    if (groupPosition != INVALID_POSITION && headerPressed) {
                        if (isGroupExpanded(groupPosition)) {
                            collapseGroup(groupPosition);
                        } else {
                            expandGroup(groupPosition);
                        }
                    }
                }
                headerPressed = false;
            }
            // Every event inside the header is consumed, moves and cancels included, so the rows
            // underneath never see them.
            return true;
        }
    }

    /**
     * Depth-first search, trying the last (topmost) child first. Only a clickable ViewGroup can be
     * returned, never a plain View. The point is shifted into each parent's own coordinates before
     * its children are checked.
     */
    private View findClickableViewAt(View root, int x, int y) {
        View target = null;
        if (root instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) root;
            if (isPointInsideClickable(parent, x, y)) {
                // A clickable but GONE group ends this branch with null; its children are not
                // searched.
                if (parent.getVisibility() == View.GONE) {
                    target = null;
                } else {
                    target = parent;
                }
            } else {
                final int childCount = parent.getChildCount();
                for (int i = childCount - 1; i >= 0; i--) {
                    final View child = parent.getChildAt(i);
                    // Subtracting the parent's left and top and adding its scroll moves the point
                    // into the space where the children's getLeft and getTop are measured.
                    target = findClickableViewAt(child,
                            x - parent.getLeft() + parent.getScrollX(),
                            y - parent.getTop() + parent.getScrollY());
                    if (target != null) {
                        break;
                    }
                }
            }
        }
        return target;
    }

    /**
     * Returns the deepest clickable ViewGroup under the point, or root itself when none is found
     * or root is not a ViewGroup.
     */
    private View resolveTouchTarget(View root, int x, int y) {
        View target = root;
        if (root instanceof ViewGroup) {
            View temp = findClickableViewAt(root, x, y);
            if (temp != null) {
                target = temp;
            }
        }
        return target;
    }

    private boolean isPointInsideClickable(View view, int x, int y) {
        // Edges are inclusive, so a point on the bottom or right edge counts as inside.
        boolean yInside = y >= view.getTop() && y <= view.getBottom();
        boolean xInside = x >= view.getLeft() && x <= view.getRight();
        return view.isClickable() && yInside && xInside;
    }

    protected void updateHeaderLayout() {
        if (pinnedHeader == null) {
            return;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        int groupPosition =
                getPackedPositionGroup(getExpandableListPosition(firstVisiblePosition));
        int nextGroupPosition =
                getPackedPositionGroup(getExpandableListPosition(firstVisiblePosition + 1));
        // When the row after the first visible one opens the next group, it is child 1, and its
        // top decides how far the header is pushed.
        if (nextGroupPosition == groupPosition + 1) {
            // 下一组的头部将把悬停的header顶上去
            View nextGroupView = getChildAt(1);
            if (nextGroupView == null) {
                return;
            }
            int offset;
            int nextGroupViewTop = nextGroupView.getTop();
            // Example: header height 60 and next group row top 40 give offset 20, so the header is
            // laid out from -20 to 40 and its bottom meets that row; a top above 60 leaves the
            // header at 0.
            if (nextGroupViewTop <= pinnedHeaderHeight) {
                offset = pinnedHeaderHeight - nextGroupViewTop;
                pinnedHeader.layout(0, -offset, pinnedHeaderWidth, pinnedHeaderHeight - offset);
            } else {
                pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
            }
        } else {
            pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
        }
        // Content is refreshed for the group owning the first visible row on every pass, even when
        // that group has not changed.
        refreshHeader(groupPosition);
    }

    private void refreshHeader(int groupPosition) {
        if (headerUpdateListener != null) {
            // After setmIsNeedMeaSure(true), the header is measured again before the listener
            // fills it.
            if (needMeasure){
                measureChild(pinnedHeader, pinnedHeaderWidth, pinnedHeaderWidth);
                pinnedHeader.measure(pinnedHeaderWidth, pinnedHeaderHeight);
            }
            headerUpdateListener.updatePinnedHeader(pinnedHeader, groupPosition);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // An empty adapter skips the header update; the external listener is still called.
        if (totalItemCount > 0) {
            updateHeaderLayout();
        }
        if (externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setmIsNeedMeaSure(boolean mIsNeedMeaSure) {
        this.needMeasure = mIsNeedMeaSure;
    }
}
