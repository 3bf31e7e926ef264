package com.evtanix.android.weituo.hkustrade.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * One row of a {@link SwipeMenuListView}: the adapter's content view, with the {@link SwipeMenuView}
 * to its right. Swiping left moves both by the swiped distance, up to the menu's width; the menu
 * counts as open once it shows fully.
 */
public class SwipeMenuLayout extends ViewGroup {
    private static final long ANIM_DURATION = 200;

    private final View contentView;
    private final SwipeMenuView menuView;
    private int offset;
    private ValueAnimator animator;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        menuView.setLayout(this);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView);
        addView(menuView);
    }

    public View getContentView() {
        return contentView;
    }

    public SwipeMenuView getMenuView() {
        return menuView;
    }

    public int getPosition() {
        return menuView.getPosition();
    }

    public void setPosition(int position) {
        menuView.setPosition(position);
    }

    private int getMenuWidth() {
        return menuView.getMeasuredWidth();
    }

    public boolean isOpen() {
        // Requiring offset > 0 keeps a row whose menu measures 0 px wide (no buttons, or not yet
        // measured) closed, since 0 >= 0 would otherwise count as open.
        return offset > 0 && offset >= getMenuWidth();
    }

    /** How far the row is swiped left, in px (0: closed). */
    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        // Clamped to [0, menu width]. With a 180 px menu, 250 becomes 180 and -30 becomes 0.
        // Layout is only requested on a real change, because onLayout places both children from
        // offset.
        int clamped = Math.max(0, Math.min(value, getMenuWidth()));
        if (clamped != offset) {
            offset = clamped;
            requestLayout();
        }
    }

    /** The finger left the row: it opens when more than half the menu shows, else it closes. */
    public void onSwipeEnd() {
        // With a 180 px menu, offset 91 opens (182 > 180) and offset 90 closes.
        if (offset * 2 > getMenuWidth()) {
            smoothOpenMenu();
        } else {
            smoothCloseMenu();
        }
    }

    public void smoothOpenMenu() {
        animateTo(getMenuWidth());
    }

    public void smoothCloseMenu() {
        animateTo(0);
    }

    /** Closes at once (a reused row). */
    public void closeMenu() {
        // Cancel first, or a running animation would set the offset again after the reset.
        if (animator != null) {
            animator.cancel();
        }
        setOffset(0);
    }

    private void animateTo(int target) {
        // Only one animation runs at a time. The new one starts from the current offset, so
        // reversing mid-slide has no jump.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target).setDuration(ANIM_DURATION);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content takes its own height, and the menu is then forced to exactly that height at
        // its natural width.
        contentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The content moves left by offset and the menu sits right after it. At offset == menu
        // width the menu's right edge meets the row's right edge.
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
    }
}
