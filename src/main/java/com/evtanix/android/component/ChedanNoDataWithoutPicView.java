/*
 * A RelativeLayout subclass whose three constructors only forward their arguments; it lays out
 * exactly as RelativeLayout does and leaves all content to the layout that fills it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 用于显示没有数据，默认不包含一张图片
 */
public class ChedanNoDataWithoutPicView extends RelativeLayout{
    public ChedanNoDataWithoutPicView(Context context) {
        super(context);
    }

    public ChedanNoDataWithoutPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChedanNoDataWithoutPicView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
