package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

/**
 * One row of a trade menu: a label, an optional tip text, a red dot and a split line under it.
 * It carries the frame id of the page that the row opens. The children are built in code.
 */
public class ListMenuItem extends RelativeLayout {
    private final TextView label;
    private final TextView tip;
    private final View redDot;
    private final View split;
    private int frameId;

    public ListMenuItem(Context context) {
        this(context, null);
    }

    public ListMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Heights, padding and sizes here are in pixels, not dp.
        setMinimumHeight(120);
        setPadding(32, 0, 32, 0);
        setClickable(true);
        label = new TextView(context);
        label.setTextSize(16);
        label.setTextColor(Color.DKGRAY);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        addView(label, lp);
        tip = new TextView(context);
        // The tip needs an id because the red dot is placed LEFT_OF it.
        tip.setId(R.id.menu_tip);
        tip.setTextSize(12);
        tip.setTextColor(Color.GRAY);
        tip.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(tip, lp);
        redDot = new View(context);
        redDot.setId(R.id.reddot);
        redDot.setBackgroundColor(Color.RED);
        redDot.setVisibility(INVISIBLE);
        // The red dot is 16 by 16 px, beside the tip.
        lp = new LayoutParams(16, 16);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(LEFT_OF, R.id.menu_tip);
        addView(redDot, lp);
        split = new View(context);
        split.setId(R.id.split);
        split.setBackgroundColor(Color.LTGRAY);
        // The split line is 1 px high across the row's bottom.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(split, lp);
        label.setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Sets the label (a string resource) and the frame id of the page the row opens. */
    public void setValue(int labelRes, int frameId) {
        label.setText(labelRes);
        this.frameId = frameId;
    }

    public void setmLab(CharSequence text) {
        label.setText(text);
    }

    public void setmLab(int labelRes) {
        label.setText(labelRes);
    }

    public String getmLab() {
        return label.getText().toString();
    }

    public int getFrameId() {
        return frameId;
    }

    /** Applies the day/night colours to the row. */
    public void initDisplayAndBg() {
        setBackgroundColor(Color.WHITE);
        label.setTextColor(Color.DKGRAY);
        split.setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRedpointVisibiliable(int visibility) {
        redDot.setVisibility(visibility);
    }

    public void setSplitViewVisibility(int visibility) {
        split.setVisibility(visibility);
    }
}
