/*
 * Container for the HangQingGGKanZiJin table: it supplies the list view to the base layout, shows
 * the table when brought to the foreground and builds a plain title bar.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * 个股看资金
 */
public class HangQingGGKanZiJinContainer extends HangQingFundsTableContainer implements ComponentContainerListener {

    private HangQingGGKanZiJin table;

    public HangQingGGKanZiJinContainer(Context context) {
        super(context);
    }

    public HangQingGGKanZiJinContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the base class has already called createListView.
        table = (HangQingGGKanZiJin) findViewById(R.id.table);
    }

    @NonNull
    @Override
    ListView createListView() {
        // This dragable_listview child is what getStockListView later returns.
        return (ListView) findViewById(R.id.dragable_listview);
    }

    @Override
    public void onComponentContainerForeground() {
        // The theme background is set on every foreground, and the table is made visible again.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        table.setVisibility(VISIBLE);

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public TitleStruct getTitleStruct() {
        // The title view comes from TitleBarViewFactory with no further setup.
        TitleStruct titleStruct = new TitleStruct();
        View titleView = TitleBarViewFactory.createTitleView(getContext());
        titleStruct.setTitleView(titleView);
        return titleStruct;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}
