/*
 * Wraps one statement row: it inflates a SlideItemContentView into its anim_container and forwards
 * width, sliding and data calls to it, so the list can treat the row as a SlidingItem.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.plat.monitrade.R;

import unnamed.SlidingItem;
import unnamed.TodayData;

public class SlideItemView extends LinearLayout implements SlidingItem {
    private SlideItemContentView contentView;

    public SlideItemView(Context context) {
        super(context);
    }

    public SlideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LinearLayout animLayout = findViewById(R.id.anim_container);
        // The inflated layout's root must be a SlideItemContentView for this cast. Its own
        // onFinishInflate runs during inflate, so widths and columns are ready once it is added
        // here.
        contentView = (SlideItemContentView) LayoutInflater.from(getContext()).inflate(R.layout.view_duizhangdan_content, animLayout, false);
        animLayout.addView(contentView);
    }

    @Override
    public int getFixedViewWidth() {
        return contentView.getFixedViewWidth();
    }

    public void setValue(TodayData data){
        contentView.setValue(data);
    }

    public void updateTextViewGravity(){
        contentView.updateTextViewGravity();
    }

    @Override
    public View getSlidingView() {
        return contentView.getSlidingView();
    }

    /**
     * Nothing in the row changes on sliding.
     */
    @Override
    public void onSliding(int newScrollX) {

    }

    @Override
    public int onPreIdle(int currentScrollX) {
        return contentView.onPreIdle(currentScrollX);
    }

    @Override
    public boolean allowToSlid() {
        return true;
    }
}
