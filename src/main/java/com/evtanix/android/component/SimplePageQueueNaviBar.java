/*
 * A navigation bar whose title follows the focused page of a page queue. setTitles stores a title
 * array and shows one entry; pageQueueFocusPageChange shows the entry at the new focus index.
 * Indices outside the array leave the current title as it is, for example index 3 with three
 * titles. setTitles must run before any focus change, because titles starts as null.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.SimpleNaviBar;
import com.evtanix.app.event.param.EQParam;

import unnamed.PageComponent;
import unnamed.PageQueueListener;

public class SimplePageQueueNaviBar extends SimpleNaviBar implements PageComponent, PageQueueListener {
    private String[] titles = null;

    public SimplePageQueueNaviBar(Context context) {
        super(context);
    }

    public SimplePageQueueNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int OnNotifyProcess(String notify) {
        return 0;
    }

    public void setTitles(String[] titles, int index) {
        this.titles = titles;
        // The array is stored even when the index is out of range, so later focus changes can
        // still use it; a null array throws when its length is read.
        if (index >= titles.length || index < 0) return;
        setTitle(titles[index]);
    }

    @Override
    public void lock() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void pageQueueFocusPageChange(int componentId, int oldFocusIndex, int newFocusIndex) {
        // A negative or too-large index, such as 5 when there are three titles, keeps the previous
        // title.
        if (newFocusIndex >= titles.length || newFocusIndex < 0) return;

        setTitle(titles[newFocusIndex]);
    }

}
