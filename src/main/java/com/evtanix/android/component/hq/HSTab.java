/*
 * Turns its children into a tab bar: each child gets its index as tag and this view as click
 * listener, so a click selects that index and publishes it. setCurrentItem changes the selection
 * without publishing, so only clicks reach subscribers, and initTheme repaints the selected flags
 * and text colours from the stored index.
 */
package com.evtanix.android.component.hq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import io.reactivex.subjects.PublishSubject;
import unnamed.ThemeUtils;

/**
 * Tab bar of the Shanghai/Shenzhen market page: its child views are the tabs, in pager order. A
 * click publishes the tab's index; the selected tab is drawn in the theme's red.
 */
public class HSTab extends LinearLayout implements View.OnClickListener {
    private final PublishSubject<Integer> onTabClickPublish = PublishSubject.create();
    /**
     * Starts at 0, so the first child is drawn as selected until setCurrentItem says otherwise.
     */
    private int index;

    public HSTab(Context context) {
        super(context);
    }

    public HSTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // This tag is the index that onClick reads back.
            getChildAt(i).setTag(i);
            getChildAt(i).setOnClickListener(this);
        }
        initTheme();
    }

    @Override
    public void onClick(View v) {
        int i = (Integer) v.getTag();
        setCurrentItem(i);
        // The selection is updated before subscribers hear of it, so getIndex already returns the
        // clicked index inside them.
        onTabClickPublish.onNext(i);
    }

    public PublishSubject<Integer> getOnTabClickPublish() {
        return onTabClickPublish;
    }

    public void setCurrentItem(int index) {
        // An out-of-range index, such as -1 or the child count, is ignored, and the old selection
        // and colours stay.
        if (index >= 0 && index < getChildCount()) {
            this.index = index;
            initTheme();
        }
    }

    public int getIndex() {
        return index;
    }

    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == index);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(ThemeUtils.getColor(getContext(),
                        i == index ? R.color.red_E93030 : R.color.gray_323232));
            }
        }
    }
}
