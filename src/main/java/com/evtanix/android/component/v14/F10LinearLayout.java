/*
 * A LinearLayout that meets the ComponentContainerListener contract with empty or default answers:
 * the lifecycle callbacks do nothing, no title struct is given, the bottom flag is false, and menu
 * items go unhandled. After inflation it appends a zero-sized TextView child whose PageLifecycle
 * methods are all empty.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQParam;

import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;

public class F10LinearLayout extends LinearLayout implements ComponentContainerListener {


    public F10LinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public F10LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public F10LinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Zero width and height keep the child from taking visible space; it is added after all
        // the inflated children.
        PlaceholderView placeholderView = new PlaceholderView(getContext());
        placeholderView.setHeight(0);
        placeholderView.setWidth(0);
        F10LinearLayout.this.addView(placeholderView);
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    /**
     * Returning null supplies no title for this container.
     */
    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // Returning false leaves the selected item unhandled here.
        return false;
    }


    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * F10LinearLayout.
     */
    class PlaceholderView extends TextView implements PageLifecycle {
        public PlaceholderView(Context context) {
            super(context);
        }

        @Override
        public void onPageFinishInflate() {

        }

        @Override
        public void onBackground() {

        }

        @Override
        public void onForeground() {

        }

        @Override
        public void onRemove() {

        }

        @Override
        public void parseRuntimeParam(EQParam eqParam) {

        }

        @Override
        public void onActivity() {

        }

        @Override
        public void lock() {

        }

        @Override
        public void unlock() {

        }
    }
}
