/*
 * Turns horizontal drags on an expandable list into a shared column offset that is handed to a
 * RollerShaftTable, while vertical scrolling and taps still go to the base list. A down event
 * saves its position and schedules a long press after 500 ms. A move farther than the touch slop,
 * and more than twice as far horizontally as vertically, starts a horizontal drag, clamped by the
 * range the table reports. On release, a slow drag snaps to the nearest column and a fast one
 * flings; computeScroll then feeds the Scroller's positions to the table and refreshes the edge
 * arrows. A group click toggles that group and records an open or close event.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Scroller;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HexinAbsExpandableListView;
import com.evtanix.plat.monitrade.R;

import unnamed.StatisticsUtil;

public class RollerShaftExpandableListView extends HexinAbsExpandableListView {

    /**
     * Last absolute horizontal offset sent to the table, set by scrollItemsBy and
     * computeItemsScroll.
     */
    private int lastScrollX = 0;

    /**
     * Created in onFinishInflate; until then onTouchEvent and computeScroll return at once.
     */
    private Scroller scroller;

    /**
     * Obtained on the first touch event; recycled after a horizontal drag ends with an up event.
     */
    private VelocityTracker velocityTracker;

    /**
     * X of the previous move, used to get the distance moved since that move.
     */
    private float lastX;

    /**
     * The down position is kept so the long-press handler can find the row under the first touch.
     */
    private float downX;

    private float downY;

    /**
     * The system's scaled touch slop; the horizontal distance must exceed it before a drag counts
     * as horizontal.
     */
    private int touchSlop;

    /**
     * Width of one scroll column in pixels. A snap divides by it, so it must be non-zero when a
     * snap runs.
     */
    private int cellWidth;

    /**
     * True during a horizontal drag; while it is set, events are not passed to the base list.
     */
    private boolean isScrolling;

    // 0 -- none; 1 -- finger moved left; 2 -- finger moved right
    private int scrollDirection;

    /**
     * Column chosen by the last snap, clamped to the valid columns; -1 means no snap is pending.
     */
    private int targetPosition = -1;

    private int lastPosition;

    /**
     * Takes every horizontal offset and answers range queries; until it is set, touches are
     * consumed and nothing else happens.
     */
    private RollerShaftTable table;

    /**
     * Message 2 is the delayed long press and message 1 the tap sent on up or cancel. Both take
     * the same path and ask the table to handle a long click on the row.
     */
    private Handler longPressHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Looks up the row at the down point, not at the finger's current position.
            View childView = getViewByXY(downY);
            switch (msg.what) {
                case 1:
                case 2:
                    // The flag stays true only if the row is a line view and the table returns
                    // true. While it is true, later moves skip the drag logic and up or cancel
                    // skip tap and fling handling.
                    longPressTriggered = true;

                    if (childView instanceof RollerShaftItemLineView
                            && table.onLongClick(downX, (RollerShaftItemLineView) childView)) {
                        break;
                    }
                    longPressTriggered = false;

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * True from down until the finger moves more than 10 px on either axis, or until up or cancel
     * sends the tap.
     */
    private boolean clickPending = false;

    private boolean longPressTriggered = false;

    public RollerShaftExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollerShaftExpandableListView(Context context) {
        super(context);
    }

    public void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A null indicator with zero bounds leaves group rows without the default expand icon.
        setGroupIndicator(null);

        setCacheColorHint(ThemeManager.getColor(getContext(), R.color.global_bg));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        this.setIndicatorBounds(0, 0);

        this.setClickable(true);
        // Returns true so the base list does not toggle the group a second time after this manual
        // toggle.
        this.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                String groupText = table.getExpandableItemAdapter().getGroupTitle(groupPosition);
                // 项目分类-打开
                String moonDatekey = table.getYearMonthFromText(groupText);
                if (!isGroupExpanded(groupPosition)) {
                    if (!TextUtils.isEmpty(moonDatekey)) {
                        StatisticsUtil.record(moonDatekey + ".open", true);
                    }
                    expandGroup(groupPosition);
                }
                // 项目分类-关闭
                else {
                    if (!TextUtils.isEmpty(moonDatekey)) {
                        StatisticsUtil.record(moonDatekey + ".close", true);
                    }
                    collapseGroup(groupPosition);
                }
                return true;
            }
        });

        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Does nothing unless a table is already set.
        computeItemsScroll();
    }

    /**
     * Must be called before touches have any effect.
     */
    public void setRollerShaftTable(RollerShaftTable table) {
        this.table = table;
    }

    public int getLastScrollX() {
        return lastScrollX;
    }

    // the parameter is not used; the position comes from the last down event
    public View getViewByXY(float y) {
        int x = (int) downX;
        int y1 = (int) downY;
        // pointToPosition gives an adapter position, and subtracting the first visible position
        // gives a child index. When no row is there, a negative index makes getChildAt return
        // null.
        int pos = pointToPosition(x, y1);
        return getChildAt(pos - getFirstVisiblePosition());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (scroller == null) {
            return true;
        }

        if (table == null) {
            return true;
        }

        int action;
        float x, y;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        action = ev.getAction();
        x = ev.getX();
        y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                longPressTriggered = false;
                // Message 2 arrives after 500 ms unless a move or release removes it first.
                longPressHandler.sendEmptyMessageDelayed(2, 500);
                // Stops a running fling or snap, so the new drag starts from the current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                isScrolling = false;
                clickPending = true;
                lastX = x;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Both distances are measured from the down point, not from the last move.
                int dX = (int) Math.abs(x - downX);
                int dY = (int) Math.abs(y - downY);
                // A move of more than 10 px cancels the tap and the long press. After a long press
                // is handled, the move skips the drag logic.
                if (dX > 10 || dY > 10) {
                    clickPending = false;
                    longPressHandler.removeMessages(2);
                    if (longPressTriggered) {
                        break;
                    }
                }
                // For example, dX 30 and dY 10 starts a drag, but dX 30 and dY 20 does not. Once
                // set, the flag stays set until up or cancel.
                if (dX > touchSlop && dX > 2 * dY) {
                    isScrolling = true;
                }
                if (isScrolling) {
                    if (x > lastX) {
                        scrollDirection = 2;
                    }
                    else {
                        scrollDirection = 1;
                    }
                    // Positive when the finger moves left: lastX 200 and x 180 give 20, which
                    // raises the content offset.
                    int deltaX = (int) (lastX - x);
                    lastX = x;
                    if (!table.isCanScrollAble()) {
                        break;
                    }
                    // Moving right can reduce the offset to no less than 0: offset 15 and deltaX
                    // -20 give -15. Moving left is limited by the room left to scroll.
                    if (deltaX < 0) {
                        if (table.getMoveItemScrollX() > 0) {
                            scrollItemsBy(Math.max(-table.getMoveItemScrollX(), deltaX), 0);
                        }
                    }
                    else if (deltaX > 0) {
                        int sx = table.getAvailableToScroll();
                        if (sx > 0) {
                            scrollItemsBy(Math.min(sx, deltaX), 0);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Unlike up, cancel never flings or snaps and leaves the velocity tracker in
                // place.
                longPressHandler.removeMessages(2);
                if (!longPressTriggered) {
                    if (clickPending) {
                        clickPending = false;
                        longPressHandler.sendEmptyMessage(1);
                    }
                    isScrolling = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                longPressHandler.removeMessages(2);
                if (!longPressTriggered) {
                    if (clickPending) {
                        clickPending = false;
                        longPressHandler.sendEmptyMessage(1);
                    }
                    if (isScrolling) {
                        VelocityTracker tracker = velocityTracker;
                        // Velocity is in pixels per second.
                        tracker.computeCurrentVelocity(1000);
                        int velocityX = (int) tracker.getXVelocity();
                        if (table.isCanScrollAble()) {
                            // Below 500 px/s the drag snaps. Faster drags fling with the velocity
                            // negated, because the content offset moves opposite to the finger.
                            if (Math.abs(velocityX) < 500) {
                                snapToNearestColumn();
                            }
                            else {
                                fling(-velocityX);
                            }
                        }
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                            velocityTracker = null;
                        }
                        isScrolling = false;
                        // The base list sees the gesture cancelled, so a horizontal drag does not
                        // also count as a click.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(ev);
                        return true;
                    }
                }
                break;

        }

        // Gestures that are not horizontal drags reach the base list for vertical scrolling and
        // clicks.
        if (!isScrolling) {
            super.onTouchEvent(ev);
        }

        return true;
    }

    @Override
    public void fling(int dX) {
        // Flings from the current offset, clamped to between 0 and the table's total.
        // computeScroll applies the animation.
        scroller.fling(table.getMoveItemScrollX(), 0, dX, 0, 0, table.getTotalToScroll(), 0, 0);
        invalidate();
    }

    private void scrollItemsBy(int dX, int dY) {
        // Turns the change into an absolute offset: current 40 plus 20 sends 60 to the table.
        lastScrollX = table.getMoveItemScrollX() + dX;
        table.itemScrollBy(lastScrollX, dY);
    }

    /**
     * Pushes the Scroller's current position to the table. postInvalidate brings another
     * computeScroll while an animation runs.
     */
    public void computeItemsScroll() {

        if (scroller == null) {
            return;
        }

        if (table == null) {
            return;
        }

        int x = scroller.getCurrX();
        int y = scroller.getCurrY();
        table.computeItemsScroll(x, y);
        lastScrollX = x;
        postInvalidate();
    }

    /**
     * Runs only when a drag has set a direction. scrollToColumn resets it to 0, so repeated
     * computeScroll calls snap just once. With cellWidth 100, offset 149 gives column 1 and 150
     * gives column 2.
     */
    private void snapToNearestColumn() {
        if (table.isCanScrollAble() && scrollDirection != 0) {
            int scrollX = table.getMoveItemScrollX();
            int desCol = (scrollX + cellWidth / 2) / cellWidth;
            scrollToColumn(desCol);
        }
    }

    private void scrollToColumn(int desCol) {
        // Clamps to between 0 and the column count minus 1.
        targetPosition = Math.max(0, Math.min(desCol, (table.getScrollColumnCount() - 1)));
        int scrollX = table.getMoveItemScrollX();
        int des = targetPosition * cellWidth;
        // des is the distance to move, and the duration in milliseconds equals it: 60 px takes 60
        // ms.
        des -= scrollX;
        // Resetting the direction stops computeScroll from starting the snap again.
        scrollDirection = 0;
        scroller.startScroll(table.getMoveItemScrollX(), 0, des, 0, Math.abs(des));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame sends offsets to the table. When it stops and no
        // drag is active, a snap may start. The arrows are updated on every call.
        if (scroller == null) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            computeItemsScroll();
        }
        else {
            if (!isScrolling) {
                snapToNearestColumn();
            }

            if (targetPosition != -1) {

                // Clamps the target to the child count; the target is cleared once it differs from
                // lastPosition.
                int temp = Math.max(0, Math.min(targetPosition, (getChildCount() - 1)));
                if (lastPosition != temp) {
                    lastPosition = temp;
                    targetPosition = -1;
                }

            }
        }
        updateArrows();
    }

    private void updateArrows() {

        // Offset 0 shows only the second flag's arrows and the full offset only the first's; in
        // between, both sets are shown.
        if (table.getMoveItemScrollX() == 0) {
            table.setArrowVisible(false, true);
        }
        else if (table.getMoveItemScrollX() == table.getTotalToScroll()) {
            table.setArrowVisible(true, false);
        }
        else {
            table.setArrowVisible(true, true);
        }
    }

    /**
     * Applies the theme's background colors again, as in onFinishInflate.
     */
    public void initTheme() {
        setCacheColorHint(ThemeManager.getColor(getContext(), R.color.global_bg));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

}
