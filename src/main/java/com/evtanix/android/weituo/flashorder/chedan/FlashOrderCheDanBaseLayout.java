/*
 * Base container for the quick-trade cancel-order layouts: subclasses only forward the three
 * standard view constructors, and getView returns the inner view as a CheDanResultListener2 so
 * callers can pass it cancel results without knowing which layout was inflated.
 */
package com.evtanix.android.weituo.flashorder.chedan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import unnamed.CheDanResultListener2;

/**
 * 分时快买快卖 撤单布局基类
 */
public abstract class FlashOrderCheDanBaseLayout extends LinearLayout {
    public FlashOrderCheDanBaseLayout(Context context) {
        super(context);
    }

    public FlashOrderCheDanBaseLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashOrderCheDanBaseLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract CheDanResultListener2 getView();
}
