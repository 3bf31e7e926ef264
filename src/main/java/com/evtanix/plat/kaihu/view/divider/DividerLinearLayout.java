/*
 * Draws LinearLayout dividers through a DividerDrawable wrapper and reshapes each divider
 * rectangle by padding and inset. Every non-null divider is wrapped with this view as its
 * DividerBounds, and it gets the current inset on the axis that matches the orientation. Changing
 * the inset unwraps the stored divider and applies it again. adjustBounds turns raw edges into the
 * final rectangle, using the padding that setDividerPadding saved for the current orientation.
 */
package com.evtanix.plat.kaihu.view.divider;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import unnamed.DividerBounds;
import unnamed.DividerDrawable;

public class DividerLinearLayout extends LinearLayout implements DividerBounds {

    /**
     * Holds the wrapped divider as it was handed to super; later calls compare against it, and it
     * is unwrapped when the inset changes.
     */
    private Drawable dividerDrawable;
    private int dividerInset;
    private int verticalPaddingStart, verticalPaddingEnd;
    private int horizontalPaddingStart, horizontalPaddingEnd;

    public DividerLinearLayout(Context context) {
        super(context);
    }

    public DividerLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DividerLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // Setting the same instance again does nothing. A raw original is never the same object as
        // the stored wrapper, which lets setDividerInset force a new wrapper.
        if (divider != dividerDrawable) {
            if (divider != null) {
                if (!(divider instanceof DividerDrawable)) {
                    divider = new DividerDrawable(divider, this);
                }
                if (getOrientation() == VERTICAL) {
                    ((DividerDrawable) divider).setVerticalInset(dividerInset);
                } else {
                    ((DividerDrawable) divider).setHorizontalInset(dividerInset);
                }
            }
            dividerDrawable = divider;
            super.setDividerDrawable(divider);
        }
    }

    public void setDividerInset(int dividerInset) {
        // Negative values and the current value are ignored.
        if (this.dividerInset != dividerInset && dividerInset >= 0) {
            this.dividerInset = dividerInset;
            Drawable dividerDrawable = this.dividerDrawable;
            if (dividerDrawable instanceof DividerDrawable) {
                dividerDrawable = ((DividerDrawable) dividerDrawable).getOriginal();
            }
            // Passing the unwrapped original builds a fresh wrapper that carries the new inset.
            setDividerDrawable(dividerDrawable);
        }
    }

    @Override
    public void setDividerPadding(int padding) {
        if (getOrientation() == VERTICAL) {
            // Only the pair for the current orientation is updated; the other pair keeps its older
            // value.
            verticalPaddingStart = verticalPaddingEnd = padding;
        } else {
            horizontalPaddingStart = horizontalPaddingEnd = padding;
        }
        super.setDividerPadding(padding);
    }

    @Override
    public Rect adjustBounds(Rect rect, int l, int t, int r, int b) {
        if (getOrientation() == VERTICAL) {
            // Vertical layouts draw horizontal dividers, so padding trims left and right; e.g.
            // padding 8 with l=0, r=100 gives 8..92.
            l += verticalPaddingStart;
            r -= verticalPaddingEnd;
        } else {
            t += horizontalPaddingStart;
            b -= horizontalPaddingEnd;
        }
        // On API 15 and below, both edges on the orientation axis move back by the inset; e.g.
        // vertical, inset 4, t=10, b=12 gives t=6, b=8.
        if (dividerInset > 0 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (getOrientation() == VERTICAL) {
                t -= dividerInset;
                b -= dividerInset;
            } else {
                l -= dividerInset;
                r -= dividerInset;
            }
        }
        // Fills the caller's rect in place and returns it, so no Rect is allocated per call.
        rect.set(l, t, r, b);
        return rect;
    }
}
