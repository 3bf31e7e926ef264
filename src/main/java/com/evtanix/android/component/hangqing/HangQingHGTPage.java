/*
 * Binds the view with id hgt_zj and the table after inflation, and keeps their theme in step by
 * acting as a theme listener. Registration happens in onFinishInflate and is undone in
 * onComponentContainerRemove, so the page stays registered until it is removed.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ThemeChangeListener;

public class HangQingHGTPage extends LinearLayout implements ComponentContainerListener,ThemeChangeListener {

    private HangqingHgtOrSgtMoneyRequest moneyRequest;
    private HangQingHgtOrSgtTable hgtTable;

    public HangQingHGTPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        bindViews();
        // The theme is applied once here and again on each theme change; bindViews must run first
        // because refreshTheme uses both children.
        refreshTheme();
        ThemeManager.addThemeChangeListener(this);
    }

    private void bindViews() {
        moneyRequest = (HangqingHgtOrSgtMoneyRequest) findViewById(R.id.hgt_zj);
        hgtTable = (HangQingHgtOrSgtTable) findViewById(R.id.table);
    }

    private void refreshTheme() {
        moneyRequest.initTheme();
        hgtTable.initTheme();
    }

    public HangQingHGTPage(Context context) {
        super(context);
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        // The search title layout is inflated fresh on each call without a parent, and the search
        // entry is shown.
        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_title_search,null,false);
        title.setTitleView(view);
        title.setSearchVisible(true);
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
    public void notifyThemeChanged() {
        refreshTheme();
    }
}
