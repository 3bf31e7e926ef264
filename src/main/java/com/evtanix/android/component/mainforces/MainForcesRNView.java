/*
 * React Native root view for the chart; it sends the chosen threshold to the React side as a
 * native event.
 */
package com.evtanix.android.component.mainforces;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.velrezo.NativeEvent;
import com.velrezo.rootviews.HexinBaseReactRootView;

/**
 * 主力追单的rn
 */

public class MainForcesRNView extends HexinBaseReactRootView {
    public static final String KEY_INDEX = "index";
    public MainForcesRNView(Context context) {
        super(context);
    }

    public MainForcesRNView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainForcesRNView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Frame id this root view reports to its React base class.
     */
    @Override
    public int getFrameId() {
        return 2545;
    }

    /**
     * Emits a MainForcesFilter event whose map holds the threshold under "index", where 0 means
     * the default.
     */
    public void setNowValue(int sum) {
        WritableMap map = Arguments.createMap();
        map.putInt(KEY_INDEX, sum);
        emitEvent(NativeEvent.MainForcesFilter.name(), map);
    }
}
