/*
 * Wraps every non-null ListView divider in a DividerDrawable bound to this view, whose
 * adjustBounds narrows the divider horizontally by paddingStart and paddingEnd.
 * applyDefaultDivider goes through the same wrapping. checkLayoutParams only logs a warning for
 * margin params and leaves the decision to ListView.
 */
package com.evtanix.plat.kaihu.view.divider;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import unnamed.DividerBounds;
import unnamed.DividerDrawable;
import unnamed.Logger;
import com.evtanix.plat.monitrade.R;

/**
 * 注意：不要用带 margin 的 item 的 layout params。
 */
public class DividerListView extends ListView implements DividerBounds {

    private int paddingStart, paddingEnd;

    public DividerListView(Context context) {
        super(context);
    }

    public DividerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DividerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Rect adjustBounds(Rect rect, int l, int t, int r, int b) {
        // Only left and right move; e.g. paddingStart 16, paddingEnd 0, l=0, r=320 gives 16..320,
        // with top and bottom unchanged.
        rect.set(paddingStart + l, t, r - paddingEnd, b);
        return rect;
    }

    public void applyDefaultDivider(Context context) {
        // Calls the overridden setDivider, so the color drawable is wrapped; the height is set
        // afterwards from a dimension in pixels.
        setDivider(context.getResources().getDrawable(R.color.kaihu_edging_gray));
        setDividerHeight(context.getResources().getDimensionPixelSize(R.dimen.dimen_1_dip));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Margin params are still accepted; the result is whatever ListView returns.
        if (p instanceof MarginLayoutParams) {
            Logger.warn("DividerListView", "listview item layoutparams margin is ivalide");
        }
        return super.checkLayoutParams(p);
    }

    @Override
    public void setDivider(@Nullable Drawable divider) {
        if (divider != null) {
            divider = new DividerDrawable(divider, this);
        }
        super.setDivider(divider);
    }
}
