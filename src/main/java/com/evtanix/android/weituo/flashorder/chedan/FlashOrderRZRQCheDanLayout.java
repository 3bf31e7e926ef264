/*
 * Same wrapper as the ordinary cancel layout, but for the RZRQ cancel view: the child with id
 * flashorderchedanview is fetched after inflation as a FlashOrderRZRQCheDanView and returned by
 * getView.
 */
package com.evtanix.android.weituo.flashorder.chedan;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.plat.monitrade.R;

import unnamed.CheDanResultListener2;

/**
 * Description: 融资融券撤单
 */
public class FlashOrderRZRQCheDanLayout extends FlashOrderCheDanBaseLayout {
    public FlashOrderRZRQCheDanLayout(Context context) {
        super(context);
    }

    public FlashOrderRZRQCheDanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashOrderRZRQCheDanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    FlashOrderRZRQCheDanView view;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The id is the same one FlashOrderCheDanLayout uses, so this layout's XML must put a
        // FlashOrderRZRQCheDanView under it, or this assignment fails its cast; getView returns
        // null before inflation ends.
        view = findViewById(R.id.flashorderchedanview);
    }

    @Override
    public CheDanResultListener2 getView() {
        return view;
    }
}
