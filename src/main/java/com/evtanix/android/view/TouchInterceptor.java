/*
 * Lets the user reorder list rows by pressing a row's drag handle and moving it. Depending on a
 * delete mode read from shared preferences, a row can also be removed by flinging it right or by
 * releasing it near the right edge. onInterceptTouchEvent starts a drag on ACTION_DOWN: it
 * snapshots the touched row into a bitmap, shows it in a separate window through WindowManager,
 * and records the source position, the current position and the scroll bounds. onTouchEvent then
 * moves that floating image, works out the insert position, collapses the source row and expands
 * the target row, and scrolls near the edges. On release it calls the drop or remove listener and
 * restores row heights. The positions, tempRect and dragView are shared by these methods, so move
 * handling depends on startDrag having run first.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.HexinAbsListView;

import unnamed.Logger2;

/**
 * A list view that handles touch events for dragging, dropping and removing
 * its items.
 */
public class TouchInterceptor extends HexinAbsListView {
    public interface OnItemDragListener {
        /**
         * Called during moves with the previous insert position and the new one, before
         * currentPosition is updated.
         */
        void drag(int from, int to);
    }

    public interface OnItemDropListener {
        /**
         * Called once on release with the source position and the final insert position, only when
         * that position is within the adapter's range.
         */
        void drop(int from, int to);
    }

    public interface OnItemRemoveListener {
        /**
         * Receives the adapter position of the dragged row when a fling or a right-edge release
         * deletes it.
         */
        void remove(int from);
    }

    private OnItemDragListener dragListener;

    private OnItemDropListener dropListener;

    private OnItemRemoveListener removeListener;

    /**
     * Distance from the top of the touched row to the finger, so the floating image keeps the same
     * grip point while it moves.
     */
    private int touchOffsetY;

    /**
     * Screen Y minus view Y at the down event; adding it converts list coordinates into the screen
     * coordinates used by the drag window.
     */
    private int rawYOffset;

    /**
     * Created lazily on the first intercepted event, and only when a remove listener is set and
     * deleteMode is 0.
     */
    private GestureDetector gestureDetector;

    private ImageView dragView;

    private Bitmap dragBitmap;

    private WindowManager windowManager;

    private WindowManager.LayoutParams dragLayoutParams;

    /**
     * Touch Y values above upperScrollBound or below lowerScrollBound make the list auto-scroll
     * while dragging.
     */
    private int upperScrollBound;

    private int lowerScrollBound;

    private int halfItemHeight;

    private int sourcePosition; // 拖动的cell的位置

    private int viewHeight;

    private int currentPosition; // 和拖动的cell交换的位置

    /**
     * One Rect reused by several methods to avoid allocations; each use overwrites what the
     * previous one stored.
     */
    private Rect tempRect;

    /**
     * The source row after it has been collapsed to height 1, kept so resetItemViews can give it
     * its full height back.
     */
    private View placeholderView;

    // 拖动模式下，拖到cell的高度
    private int itemHeight;

    // 拖动过程中，插入位置cell展开后的高度
    private int expandedItemHeight;

    private int touchSlop;

    /**
     * The default of -1 matches neither constant, so neither fling deletion nor release-to-delete
     * is active.
     */
    private int deleteMode = -1; // 0为快速右滑删除模式, 1为拖动到右边删除模式

    private static final int ORIENTATION_NORMAL = 0;

    private static final int ORIENTATION_DELETE = 1;

    private static final String SHAREPRE_DELETE_KEY = "deletemode";

    private static final String SHAREPRE_DELETE_NAME = "Music";

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Offers an AT_MOST height far larger than any screen, so the parent's height limit does
        // not cap the measured height. Shifting by 2 keeps the size inside the 30 bits that
        // MeasureSpec leaves next to the mode bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public TouchInterceptor(Context context) {
        super(context);
        this.init2(context);
    }

    public TouchInterceptor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init2(context);
    }

    public TouchInterceptor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init2(context);
    }

    // 更新删除模式的各个数据

    private void init2(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharepre = context.getSharedPreferences(SHAREPRE_DELETE_NAME, 0);
        deleteMode = sharepre.getInt(SHAREPRE_DELETE_KEY, -1);
        // The touch slop widens the initial scroll bounds around the touch point in
        // onInterceptTouchEvent.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        Resources resources = this.getResources();
        itemHeight = resources.getDimensionPixelSize(R.dimen.dragablelist_cell_height);
        // Half a row lets getInsertPosition switch targets when the image is halfway over a
        // neighbouring row.
        halfItemHeight = itemHeight / 2;
        expandedItemHeight = resources.getDimensionPixelSize(R.dimen.touchInterceptor_expanded_height);

        tempRect = new Rect();
    }

    public void setItemHeightNormal(int heigth) {
        // Overrides the dimension-resource height and keeps halfItemHeight in step; rows are
        // resized to this value whenever heights are restored.
        this.itemHeight = heigth;
        halfItemHeight = heigth / 2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // 删除模式的手势处理
        if (removeListener != null && gestureDetector == null) {
            // Because the detector stays non-null after it is built, setting or clearing
            // removeListener later does not rebuild or drop it.
            if (deleteMode == ORIENTATION_NORMAL) {
                gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                            float velocityX, float velocityY) {
                        if (dragView != null) {
                            // velocityX is in pixels per second and must be positive, which means
                            // rightward. The release X must also pass two thirds of the drag
                            // image's width; for example, with r.right 600 the finger must end
                            // beyond 400.
                            if (velocityX > 1000) {
                                Rect r = tempRect;
                                dragView.getDrawingRect(r);
                                if (e2.getX() > r.right * 2 / 3) {
                                    // fast fling right with release near the
                                    // right edge of the dragged view
                                    stopDrag();

                                    removeListener.remove(sourcePosition);
                                    // Passing true reattaches the adapter, so the rows are rebuilt
                                    // without the removed item.
                                    restoreItemHeights(true);
                                }
                            }
                            // A fling is consumed whenever a drag image is showing, even when it
                            // did not qualify for deletion.
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
        if (dragListener != null || dropListener != null) {
            switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) e.getX();
                int y = (int) e.getY();
                int itemnum = pointToPosition(x, y);
                // A touch outside every row breaks out of the switch, so the base class handles
                // it.
                if (itemnum == AdapterView.INVALID_POSITION) {
                    break;
                } else {
                    Logger2.d("KOP", "TouchInterceptor itemnum" + itemnum);
                    Logger2.d("KOP", "TouchInterceptor getFirstVisiblePosition" + getFirstVisiblePosition());
                }
                // Converts the adapter position into a child index; the rows are cast to
                // ViewGroup.
                ViewGroup wholeItem = (ViewGroup) getChildAt(itemnum - getFirstVisiblePosition());
                // Example: finger at y 250 over a row whose top is 220 gives a touchOffsetY of 30.
                touchOffsetY = y - wholeItem.getTop();
                // Example: rawY 450 and y 250 give 200, the list's top on screen.
                rawYOffset = (int) e.getRawY() - y;
                View dragger = wholeItem.findViewById(R.id.layout_dragger);
                Rect r = tempRect;

                boolean canDrag = false; // 是否可以拖动
                if (dragger != null) {
                    dragger.getDrawingRect(r);
                    // Dragging starts only when x lies strictly between the handle's left and
                    // right edges within its parent.
                    if (x > dragger.getLeft() && x < dragger.getRight()) {
                        canDrag = true;
                    }
                }

                if (!canDrag) {
                    // Clears any leftover drag image so a touch off the handle behaves as a normal
                    // list touch.
                    stopDrag();
                    return super.onInterceptTouchEvent(e);
                }

                // The drag background is set only for the snapshot, and is cleared again with
                // resource 0 after startDrag.
                wholeItem.setBackgroundResource(ThemeManager.getDrawableRes(
                        getContext(), R.drawable.selfcodedit_drag_bg));
                wholeItem.setDrawingCacheEnabled(true);
                // 复制一份绘制缓存作为拖动图像
                Bitmap bitmap = Bitmap.createBitmap(wholeItem.getDrawingCache());
                // startDrag uses touchOffsetY and rawYOffset, so they must be set before this
                // call.
                startDrag(bitmap, y);
                currentPosition = itemnum;
                sourcePosition = itemnum;
                viewHeight = this.getHeight();
                int dragedgemove = touchSlop;
                // Example: height 900, y 100 and slop 16 give an upper bound of min(84, 300) = 84
                // and a lower bound of max(116, 600) = 600. A drag that starts near an edge
                // therefore does not scroll until the finger moves past the slop.
                upperScrollBound = Math.min(y - dragedgemove, viewHeight / 3);
                lowerScrollBound = Math.max(y + dragedgemove, viewHeight * 2 / 3);
                wholeItem.setBackgroundResource(0);
                // The down event is not intercepted, even though the floating image is now
                // showing.
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    /*
     * pointToPosition() doesn't consider invisible views, but we need to, so
     * implement a slightly different version. A point to position will return
     * the list view position of the specified location, including invisible
     * views that overlap that point.
     */
    // 查找cell所显示的范围，包括被隐藏的cell
    private int findPositionAt(int x, int y) {
        int itemnum;
        // 如果越界，向上移一个cell处查找
        if (y < 0) {
            // Looks one row height lower and returns the position above it. For example, with
            // itemHeight 100 and y −30, it checks y 70; if that is row 5, the result is 4. Results
            // of 0 or invalid fall through to the scan below.
            itemnum = findPositionAt(x, y + itemHeight);
            if (itemnum > 0) {
                return itemnum - 1;
            }
        }

        Rect frame = tempRect;
        final int count = getChildCount();
        // Count backwards to find the top-most item a point overlaps.
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            child.getHitRect(frame);
            if (frame.contains(x, y)) {
                return i + getFirstVisiblePosition();
            }
        }
        return AdapterView.INVALID_POSITION;
    }

    private int getInsertPosition(int y) {
        // The image top (y − touchOffsetY) minus half a row. Example: y 400, offset 30 and half
        // row 50 check position at y 320.
        int adjusted_y = y - touchOffsetY - halfItemHeight;
        int pos = findPositionAt(0, adjusted_y);
        if (pos >= 0) {
            // 当拖动超过原始cell后，会直接和原始cell的下一个cell交换，所以需要进一位
            if (pos <= sourcePosition) {
                // Rows at or above the source shift one down because the collapsed source row
                // still occupies a slot. For example, with source 3, a hit on row 2 gives insert
                // position 3.
                pos++;
            }
        } else if (adjusted_y < 0) {
            // Above every row the target is 0; otherwise a miss stays INVALID_POSITION, and
            // callers ignore negative results.
            pos = 0;
        }
        return pos;
    }

    // 手指离开起始区域后，把滚动边界恢复为视图高度的三分之一和三分之二
    private void updateScrollBounds(int y) {
        // Example: with height 900, once y reaches 300 the upper bound becomes 300, dropping the
        // wider band set around the starting touch.
        if (y >= viewHeight / 3) {
            upperScrollBound = viewHeight / 3;
        }
        if (y <= viewHeight * 2 / 3) {
            lowerScrollBound = viewHeight * 2 / 3;
        }
    }

    // 各种模式切换式，cell高度的恢复
    private void restoreItemHeights(boolean noAnimation) {
        int x = 0;
        // Gives every attached child the normal height and makes it visible, then handles the end
        // of the children as follows.
        while (true) {
            View child = getChildAt(x);
            if (child == null) {
                if (noAnimation) {
                    // With noAnimation, reattaching the adapter rebuilds every row. The first
                    // visible position and the first child's top offset are captured first so the
                    // scroll position survives the rebuild.
                    int firstvis = getFirstVisiblePosition();
                    int pos = firstvis;
                    int offset = getChildAt(0).getTop();
                    setAdapter(getAdapter());
                    setSelectionFromTop(pos, offset);
                }

                requestLayout();
                // Continues only if a child now exists at this index after the rebuild; otherwise
                // the loop ends.
                child = getChildAt(x);
                if (child == null) {
                    break;
                }
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            params.height = itemHeight;
            child.setLayoutParams(params);
            child.setVisibility(View.VISIBLE);
            x++;
        }

    }

    // 隐藏原始cell，并展开插入位置的cell
    private void updateItemVisibility() {
        // Child index of the row to expand. Moving below the source adds one because the collapsed
        // source row still takes a child slot. Example: first visible 0, source 2 and current 5
        // give index 6.
        int expanded_index = currentPosition - getFirstVisiblePosition();
        if (currentPosition > sourcePosition) {
            expanded_index += 1;
        }
        View sourceView = getChildAt(sourcePosition - getFirstVisiblePosition());
        int x = 0;
        while (true) {
            View c = getChildAt(x);
            if (c == null) {
                break;
            }

            int childHeight = itemHeight;
            int visibility = View.VISIBLE;
            if (c.equals(sourceView)) { // 原始cell位置的处理，高度为1，消失
                // While the target equals the source, the source row keeps its full height but is
                // invisible, leaving a gap where it was.
                if (currentPosition == sourcePosition) {
                    visibility = View.INVISIBLE;
                } else {// hide the original cell
                    // Height 1 is also how resetItemViews recognises the collapsed row later.
                    childHeight = 1;
                    placeholderView = sourceView;
                    visibility = View.INVISIBLE;
                }
            } else if (x == expanded_index && currentPosition < getCount() - 1) {
                childHeight = expandedItemHeight; // 如果当前位置不是最后一个cell的位置，拖动过程中，当前位置的cell的高度是固定的
            }

            ViewGroup.LayoutParams params = c.getLayoutParams();
            params.height = childHeight;
            c.setLayoutParams(params);
            c.setVisibility(visibility);
            x++;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) { // 删除模式手势处理
            // The detector sees every event, not only events during a drag.
            gestureDetector.onTouchEvent(ev);
        }
        // Drag handling runs only while a floating image exists; otherwise the base class handles
        // the event.
        if ((dragListener != null || dropListener != null) && dragView != null) {
            int action = ev.getAction();
            switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Rect r = tempRect;
                // The image bounds are read before stopDrag discards dragView.
                dragView.getDrawingRect(r);
                stopDrag();

                // Example: a 600-wide image needs a release past x 450 to delete.
                if (deleteMode == ORIENTATION_DELETE && // 拖到右边删除
                        ev.getX() > r.right * 3 / 4) {
                    if (removeListener != null) {
                        removeListener.remove(sourcePosition);
                    }
                    restoreItemHeights(true);
                } else { // 进行了拖动交换
                    if (dropListener != null && // 完成拖动的交换
                            currentPosition >= 0 &&
                            currentPosition < getCount()) {
                        dropListener.drop(sourcePosition, currentPosition);
                    }
                    // Passing false keeps the adapter attached; the drop listener is expected to
                    // update the data.
                    restoreItemHeights(false);
                }
                resetItemViews();
                break;

            // 刷新拖动的View
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                updateDragView(x, y);
                int itemnum = getInsertPosition(y);
                if (itemnum >= 0) { // 移动过程的拖动交换交换处理
                    // currentPosition is updated after the drag callback so the listener receives
                    // both the old and the new position.
                    if (action == MotionEvent.ACTION_DOWN || itemnum != currentPosition) {
                        if (dragListener != null) {
                            dragListener.drag(currentPosition, itemnum);
                        }
                        currentPosition = itemnum;
                        updateItemVisibility();

                        // Asks an AbstractScrollView two levels up not to intercept, so it cannot
                        // take over the finger mid-drag.
                        final ViewParent parent = this.getParent().getParent();
                        if (parent != null && parent instanceof AbstractScrollView) {
                            ((AbstractScrollView) parent).requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    updateScrollBounds(y);
                    int scrollby = 0;
                    if (y > lowerScrollBound) { // 向下超出下界
                        // Example: height 900 and lower bound 600 scroll 16 pixels per event when
                        // y is above 750, and 4 pixels between 601 and 750.
                        scrollby = y > (viewHeight + lowerScrollBound) / 2 ? 16 : 4;
                    } else if (y < upperScrollBound) { // 向上超出上界
                        scrollby = y < upperScrollBound / 2 ? -16 : -4;
                    }
                    if (scrollby != 0) { // 需要滚动列表
                        // Scrolls by re-anchoring the row at mid-height with its top moved by
                        // scrollby; a positive value moves the content up.
                        int firstposition = pointToPosition(0, viewHeight / 2);
                        if (firstposition == AdapterView.INVALID_POSITION) { // 没找到的备选方案，容错
                            // If mid-height falls in a gap, it retries a divider plus 64 pixels
                            // lower.
                            firstposition = pointToPosition(0, viewHeight / 2 + getDividerHeight() + 64);
                        }
                        View firstview = getChildAt(firstposition - getFirstVisiblePosition());
                        if (firstview != null) {
                            setSelectionFromTop(firstposition, firstview.getTop() - scrollby);
                        }

                    }
                }

            }
            // Every event is consumed while a drag is active.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    // restore the placeholder cell and disable the drawing cache on the children
    private void resetItemViews() {
        // Only a row still at height 1 is restored; restoreItemHeights may already have reset it.
        if(placeholderView != null && placeholderView.getHeight() == 1){
            ViewGroup.LayoutParams vgp = placeholderView.getLayoutParams();
            vgp.height = itemHeight;
            placeholderView.setLayoutParams(vgp);
            placeholderView.setVisibility(View.VISIBLE);
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Turns off the drawing cache enabled for the snapshot in onInterceptTouchEvent.
            ViewGroup vg = (ViewGroup) getChildAt(i);
            vg.setAlwaysDrawnWithCacheEnabled(false);
            vg.setDrawingCacheEnabled(false);
        }
    }

    private void startDrag(Bitmap bitmap, int y) {
        // Removes any earlier floating image before a new one is added.
        stopDrag();
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP;
        dragLayoutParams.x = 0;
        // Example: y 250, touchOffsetY 30 and rawYOffset 200 place the image top at screen y 420.
        dragLayoutParams.y = y - touchOffsetY + rawYOffset; // 手指位置减去在cell内的偏移，再换算成屏幕坐标
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so touches keep reaching the list underneath; the
        // layout flags let y be given in screen coordinates.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;

        Context context = getContext();
        ImageView v = new ImageView(context);
        int backGroundColor = context.getResources().getColor(
                R.color.dragndrop_background);
        v.setBackgroundColor(backGroundColor);
        v.setImageBitmap(bitmap);
        v.setPadding(3, 3, 3, 3);
        // Kept so stopDrag can recycle it.
        dragBitmap = bitmap;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(v, dragLayoutParams);
        dragView = v;
    }

    private void updateDragView(int x, int y) {

        // 更新拖动VIEW位置
        if (deleteMode == ORIENTATION_DELETE) {
            int width = dragView.getWidth();
            float alpha = 1;
            if (x > width / 2) {
                // In release-to-delete mode the image fades past half its width. Example: width
                // 600 at x 450 gives 150/300 = 0.5, and at x 600 gives 0.
                alpha = (float) (width - x) / (width / 2);
            }
            dragLayoutParams.alpha = alpha;
        }
        if (deleteMode == ORIENTATION_NORMAL) {
            // Only mode 0 moves the image sideways; other modes keep the x of 0 set in startDrag.
            dragLayoutParams.x = x;
        }
        dragLayoutParams.y = y - touchOffsetY + rawYOffset;
        windowManager.updateViewLayout(dragView, dragLayoutParams);
    }

    private void stopDrag() {
        if (dragView != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(dragView);
            // The drawable is cleared before the bitmap is recycled, so the view no longer refers
            // to it.
            dragView.setImageDrawable(null);
            dragView = null;
        }
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
    }

    // 设置各种监听器

    public void setDragListener(OnItemDragListener l) {
        dragListener = l;
    }

    public void setDropListener(OnItemDropListener l) {
        dropListener = l;
    }

    public void setRemoveListener(OnItemRemoveListener l) {
        removeListener = l;
    }
}
