// Stand-in for the SlidingMenu library's content layer (not served by Maven Central): the frame
// holding the page content, moved sideways to uncover the menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class CustomViewAbove extends FrameLayout {
    private boolean slidingEnabled = true;

    public CustomViewAbove(Context context) { super(context); }

    public void setSlidingEnabled(boolean enabled) { slidingEnabled = enabled; }

    View getContent() { return getChildCount() > 0 ? getChildAt(0) : null; }
}
