/*
 * Full-screen React page with frame id 2926 and a hidden title bar; mounting, events and lifecycle
 * handling all come from HexinBaseReactRootView.
 */
package com.velrezo.rootviews.hangqing;

import android.content.Context;
import android.util.AttributeSet;

import com.velrezo.rootviews.HexinBaseReactRootView;

import unnamed.TitleStruct;

/**
 * 估值页面
 */
public class ValuationLayout extends HexinBaseReactRootView {

    public ValuationLayout(Context context) {
        this(context, null);
    }

    public ValuationLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ValuationLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // Set after the super constructor, so every onForeground passes true to ReactManager.
        fullScreen = true;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitleVisible(false);
        return titleStruct;
    }

    @Override
    public int getFrameId() {
        return 2926;
    }
}
