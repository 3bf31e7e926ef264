package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose compound drawables (0 left, 1 top, 2 right, 3 bottom) are set one side at a time. */
public class DrawableTextView extends TextView {
    /**
     * Without attributes no layout drawables are read; sides start empty.
     */
    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables(context, attrs);
    }

    /** Sets the side drawables that loadDrawables reads from the layout attributes; null sides are left as they are. */
    private void initDrawables(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        Drawable[] drawables = loadDrawables(context, attrs);
        if (drawables == null) {
            return;
        }
        // At most four sides are set even if a subclass returns a longer array; a shorter one sets
        // only the sides it has.
        for (int i = 0; i < drawables.length && i < 4; i++) {
            if (drawables[i] != null) {
                setDrawable(i, drawables[i]);
            }
        }
    }

    /**
     * Reads the side drawables (left, top, right, bottom) of the DrawableTextView attributes
     * (indexes 6, 13, 9, 1, as ThemeDrawableTextView reads them).
     */
    protected Drawable[] loadDrawables(Context context, AttributeSet attrs) {
        Drawable[] drawables = new Drawable[4];
        android.content.res.TypedArray ta = context.obtainStyledAttributes(attrs,
                unnamed.ResourceIds.ColumnDragableTableStyleable.DrawableTextView);
        int[] indexes = {6, 13, 9, 1};
        for (int i = 0; i < 4; i++) {
            // An absent attribute yields -1, so that side stays null and initDrawables leaves it
            // as it is.
            int id = ta.getResourceId(indexes[i], -1);
            if (id != -1) {
                drawables[i] = loadDrawable(id);
            }
        }
        // The TypedArray must not be read after recycle, so every side is loaded before this.
        ta.recycle();
        return drawables;
    }

    /** Loads one drawable resource; subclasses may map it to a themed resource first. */
    protected Drawable loadDrawable(int res) {
        return getContext().getDrawable(res);
    }

    /** Sets the drawable of one side (0 left, 1 top, 2 right, 3 bottom) from a bitmap. */
    public void setBitmap(int index, Bitmap bitmap) {
        setDrawable(index, bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    /** Sets the drawable of one side (0 left, 1 top, 2 right, 3 bottom); null removes it. */
    public void setDrawable(int side, Drawable drawable) {
        // The current drawables are read first so the three other sides keep theirs.
        Drawable[] d = getCompoundDrawablesRelative();
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // An index outside 0..3 changes nothing, but all four sides are still set again.
        if (side >= 0 && side < 4) {
            d[side] = drawable;
        }
        // Relative order is start, top, end, bottom, so "left" and "right" swap under a
        // right-to-left layout.
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], d[2], d[3]);
    }

    /** Sets the drawable of one side from a resource (0 removes it). */
    public void setDrawable(int side, int resId) {
        // Resource id 0 means no resource and removes the side.
        setDrawable(side, resId == 0 ? null : getContext().getDrawable(resId));
    }
}
