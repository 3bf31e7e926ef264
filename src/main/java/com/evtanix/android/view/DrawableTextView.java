package com.evtanix.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose compound drawables (0 left, 1 top, 2 right, 3 bottom) are set one side at a time. */
public class DrawableTextView extends TextView {
    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the drawable of one side (0 left, 1 top, 2 right, 3 bottom); null removes it. */
    public void setDrawable(int side, Drawable drawable) {
        Drawable[] d = getCompoundDrawablesRelative();
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        if (side >= 0 && side < 4) {
            d[side] = drawable;
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], d[2], d[3]);
    }

    /** Sets the drawable of one side from a resource (0 removes it). */
    public void setDrawable(int side, int resId) {
        setDrawable(side, resId == 0 ? null : getContext().getDrawable(resId));
    }
}
