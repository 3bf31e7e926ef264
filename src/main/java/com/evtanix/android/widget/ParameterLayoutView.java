package com.evtanix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that builds its content in {@link #initViews()} as soon as it is constructed, from the
 * layout in {@link #layoutId} (-1: the subclass's default layout). The attribute that would set the
 * layout from XML is not shown in this build, so it is always -1 at first.
 */
public abstract class ParameterLayoutView extends FrameLayout {
    protected int layoutId = -1;

    public ParameterLayoutView(Context context) {
        this(context, null);
    }

    public ParameterLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParameterLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews runs inside this constructor, before a subclass's own field initialisers and
        // constructor body, so it must not rely on them; layoutId is already -1 here.
        initViews();
    }

    public abstract void initViews();
}
