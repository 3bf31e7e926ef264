/*
 * Wraps the ordinary quick-trade cancel view: after inflation it looks up the child with id
 * flashorderchedanview as a FlashOrderCheDanView and hands it out through getView.
 */
package com.evtanix.android.weituo.flashorder.chedan;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.plat.monitrade.R;

import unnamed.CheDanResultListener2;

/**
 * Description: 快买快卖 撤单layout的wrapper
 */
public class FlashOrderCheDanLayout extends FlashOrderCheDanBaseLayout {
    public FlashOrderCheDanLayout(Context context) {
        super(context);
    }

    public FlashOrderCheDanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashOrderCheDanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private FlashOrderCheDanView view;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup happens here because the children exist only once inflation ends; before
        // that, or if no child has this id, getView returns null.
        view = findViewById(R.id.flashorderchedanview);
    }

    @Override
    public CheDanResultListener2 getView() {
        return view;
    }
}
