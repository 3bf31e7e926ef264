/*
 * A RelativeLayout subclass that adds nothing of its own: its three constructors pass the context,
 * attributes and default style straight through, so any picture or text it shows comes from the
 * layout that fills it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

/**
 * 用于显示没有数据，默认包含一张图片
 */
public class ChedanNoDataWithPicView extends RelativeLayout {
    public ChedanNoDataWithPicView(Context context) {
        super(context);
    }

    public ChedanNoDataWithPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChedanNoDataWithPicView(Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
