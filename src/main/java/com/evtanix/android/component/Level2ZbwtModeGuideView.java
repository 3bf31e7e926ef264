package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.plat.monitrade.R;

/**
 * First-use guide over the Level-2 title: it marks the orders title (left x, width) in the title
 * row (top, height on screen) and shows the tip below it.
 */
public class Level2ZbwtModeGuideView extends LinearLayout {

    public Level2ZbwtModeGuideView(Context context) {
        super(context);
    }

    public Level2ZbwtModeGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A negative top or left is clamped to 0. Height and width are used as given.
     */
    public void initViews(int top, int height, int left, int width) {
        View topSpace = findViewById(R.id.zbwt_mode_guide_top);
        // Only changes the existing params object; the requestLayout at the end applies it.
        topSpace.getLayoutParams().height = Math.max(top, 0);
        View mark = findViewById(R.id.zbwt_mode_guide_mark);
        LayoutParams lp = (LayoutParams) mark.getLayoutParams();
        lp.height = height;
        lp.width = width;
        lp.leftMargin = Math.max(left, 0);
        mark.setLayoutParams(lp);
        View tip = findViewById(R.id.zbwt_mode_guide_tip);
        ((LayoutParams) tip.getLayoutParams()).leftMargin = Math.max(left, 0);
        requestLayout();
    }
}
