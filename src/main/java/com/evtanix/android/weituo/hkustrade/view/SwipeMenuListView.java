/*
 * Wraps the caller's adapter so every row is a SwipeMenuLayout, then handles row swipes in the
 * list's own touch methods. A down picks the row under the finger and closes the others. A move
 * that is mostly horizontal and longer than the touch slop becomes a swipe that drags that row's
 * offset. Up or cancel then lets the row snap open or shut. The fields touchRow, downX, downY,
 * startOffset and swiping are shared by the intercept and touch paths and reset at each down. Menu
 * button clicks go to the listener.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import unnamed.SwipeMenu;
import unnamed.SwipeMenuCreator;

/**
 * A list whose rows slide left to show a row of buttons (the menu the {@link SwipeMenuCreator} fills).
 * One row is open at a time; a click on a button of an open row goes to the {@link OnMenuItemClickListener}.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** A button of the row at {@code position} was clicked; false closes the row's menu. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Read each time getView builds a new row; when it is null, creator filling is skipped and the
     * menu stays as constructed.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * The system's scaled touch slop in px; a finger must move further than this horizontally
     * before a swipe starts.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The touched row's offset at the down, so a drag continues from a part-open row. For example,
     * with a row open at 120 px and the finger moved 50 px right, the row is set to 120 + (-50) =
     * 70.
     */
    private int startOffset;
    private boolean swiping;
    /**
     * The row under the finger at the last down, or the row opened by smoothOpenMenu. It is null
     * when the touched point is not a SwipeMenuLayout, including when there is no row at that
     * point.
     */
    private SwipeMenuLayout touchRow;
    private boolean disableSwipe;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    /** True: rows do not slide (the list is only picked from). */
    public void setIsDisableSwipe(boolean disableSwipe) {
        this.disableSwipe = disableSwipe;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list only ever sees the wrapper, so every row it lays out comes from
        // MenuAdapter.getView; null is passed through so the list can be cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Opens the menu of the row at {@code position} if it is on screen, closing any other. */
    public void smoothOpenMenu(int position) {
        // Child indexes count from the first visible row. For example, if the first visible row is
        // 10, position 12 is child 2. An off-screen position gives null and does nothing.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof SwipeMenuLayout) {
            closeOthers((SwipeMenuLayout) child);
            touchRow = (SwipeMenuLayout) child;
            touchRow.smoothOpenMenu();
        }
    }

    /**
     * Animates shut each visible row that is at least partly open, except keep; with keep null,
     * all of them close.
     */
    private void closeOthers(SwipeMenuLayout keep) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != keep && child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).getOffset() > 0) {
                ((SwipeMenuLayout) child).smoothCloseMenu();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is recorded here, before children see it, so a row click and a swipe start from
        // the same data. Returning true on a horizontal move takes the rest of the gesture from
        // the child, and later events go to onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // This path covers the case where the list itself got the down. A copy of the
                // event turned into ACTION_CANCEL makes ListView drop its pressed and scroll state
                // before the swipe takes over, and the copy is recycled after use.
                if (!swiping && isHorizontalSwipe(ev)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // The new offset is startOffset plus the leftward distance moved, and
                    // SwipeMenuLayout clamps it to between 0 and the menu width. touchRow is not
                    // null here because swiping is only set once isHorizontalSwipe has checked it.
                    touchRow.setOffset(startOffset + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the flag, and the row decides to open or close from how far it shows.
                // Returning true keeps ListView from treating the lift as a click.
                if (swiping) {
                    swiping = false;
                    touchRow.onSwipeEnd();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Called at every down from both onInterceptTouchEvent and onTouchEvent, so each gesture
     * starts with swiping false and a fresh row and offset.
     */
    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        View child = getChildAt(position - getFirstVisiblePosition());
        touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        startOffset = touchRow == null ? 0 : touchRow.getOffset();
        // Touching another row, or empty space, closes any open menu.
        closeOthers(touchRow);
    }

    /**
     * The move counts as horizontal only past the slop and further sideways than up or down. With
     * a slop of 16, dx 20 and dy 10 gives true, and dx 20 and dy 25 gives false. A disabled list
     * or a null touchRow always gives false.
     */
    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return !disableSwipe && touchRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    /** Wraps each row of the caller's adapter in a {@link SwipeMenuLayout} with its menu. */
    private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // The list observes only the wrapper, so the wrapped adapter's change and invalidate
            // signals are passed on through it.
            adapter.registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /**
         * Lets code that holds the list's adapter reach the caller's own adapter.
         */
        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is forwarded, so a recycled convertView is a row built for the same
            // type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row offers its content view back to the caller's adapter for reuse.
            SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.getContentView(), parent);
            // A new row and a new menu are built when nothing was recycled or the caller returned
            // a different view than the one offered. Otherwise the recycled row is closed at once,
            // so it does not appear open at its new position.
            if (row == null || content != row.getContentView()) {
                final SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                SwipeMenuView menuView = new SwipeMenuView(menu, content);
                // view.getPosition() reads the position stored on the menu at the most recent
                // bind, so the listener gets the row's current position.
                menuView.setOnSwipeItemClickListener((view, m, index) -> {
                    boolean keepOpen = menuItemClickListener != null
                            && menuItemClickListener.onMenuItemClick(view.getPosition(), m, index);
                    if (!keepOpen && touchRow != null) {
                        touchRow.smoothCloseMenu();
                    }
                });
                row = new SwipeMenuLayout(content, menuView);
            } else {
                row.closeMenu();
            }
            // Set on every bind, new or recycled, since recycled rows move between positions.
            row.setPosition(position);
            return row;
        }
    }
}
