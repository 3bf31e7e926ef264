/*
 * Measures FrameLayout children as usual, except that a ViewScroller child gets an EXACTLY height
 * spec equal to the size it would otherwise be offered. measureChildWithMargins and measureChild
 * both build the child specs with getChildMeasureSpec. Each then swaps only the height mode, so
 * such a child fills the available height even when its layout params ask for wrap_content.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FrameLayoutWithMeasure extends FrameLayout {
    public FrameLayoutWithMeasure( Context context) {
        super(context);
    }

    public FrameLayoutWithMeasure( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutWithMeasure( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void measureChildWithMargins( View child,
                                           int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        // Padding, margins and already-used width are removed first: an AT_MOST 800 parent with 20
        // of padding and 10 of margins offers 770.
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                        + widthUsed, lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin
                        + heightUsed, lp.height);

        // Only the mode changes: an AT_MOST 770 height becomes EXACTLY 770, so the scroller cannot
        // measure itself shorter.
        if (child instanceof ViewScroller) {
            child.measure(childWidthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(childHeightMeasureSpec), MeasureSpec.EXACTLY));
        } else {
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    @Override
    protected void measureChild( View child, int parentWidthMeasureSpec,
                                int parentHeightMeasureSpec) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();

        // Same derivation without margins or used space; only padding is removed before the same
        // ViewScroller substitution.
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight(), lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom(), lp.height);

        if (child instanceof ViewScroller) {
            child.measure(childWidthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(childHeightMeasureSpec), MeasureSpec.EXACTLY));
        } else {
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }
}
