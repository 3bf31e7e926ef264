/*
 * Wraps the index table and gives the page a title bar whose subtitle is the table's current
 * title, while keeping the bottom bar visible and ignoring menu items.
 */
package com.evtanix.android.component.hangqing;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.TitleBarViewFactory;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;

/**
 * 沪深指数的container
 *
 */
public class HangQingGuZhiTableContainer extends LinearLayout implements ComponentContainerListener{

    private HangQingGuZhiTable table;
    public HangQingGuZhiTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        // The child with id table must be a HangQingGuZhiTable or the cast fails; getTitleStruct
        // depends on this field being set.
        table = (HangQingGuZhiTable)findViewById(R.id.table);
        setBackgroundColor(ThemeManager.getColor(getContext(),R.color.global_bg));
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        LinearLayout titleView = TitleBarViewFactory.create(getContext());
        title.setTitleView(titleView);
        // The subtitle reads the title at call time, so it shows the default title until the table
        // has mapped a market type.
        View subtitleView = TitleBarViewFactory.create(getContext(), table.getTitle());
        title.setSubtitleView(subtitleView);
        return title;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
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

}
