// Stand-in for the SlidingMenu library's menu layer (not served by Maven Central): the frame
// holding the menu under the content.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class CustomViewBehind extends FrameLayout {
    /** While set, layout requests from the menu are dropped (the caller resizes it in steps). */
    public boolean mNotReqeustLayout;
    private int yMarginThreshold;

    public CustomViewBehind(Context context) { super(context); }

    /** Touches above this y do not start a drag of the menu. */
    public void setYMarginThreshold(int threshold) { yMarginThreshold = threshold; }

    @Override
    public void requestLayout() {
        if (!mNotReqeustLayout) super.requestLayout();
    }
}
