/*
 * Page that stacks a money-request view and a table, and keeps both themed. onFinishInflate binds
 * the two child views, applies the theme and registers for theme changes. Each change re-applies
 * the theme until onComponentContainerRemove unregisters. The title bar shows the search layout on
 * the right.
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
import unnamed.ThemeChangeListener;
import unnamed.TitleStruct;

public class HangQingSGTPage extends LinearLayout implements ComponentContainerListener,
        ThemeChangeListener
{
    private HangqingHgtOrSgtMoneyRequest moneyRequest;
    private HangQingHgtOrSgtTable table;

    public HangQingSGTPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        // Binding must come before initThemes, which calls into both child views.
        super.onFinishInflate();
        bindViews();
        initThemes();
        ThemeManager.addThemeChangeListener(this);
    }

    private void bindViews()
    {
        moneyRequest = findViewById(R.id.sgt_zj);
        table = findViewById(R.id.table);
    }

    private void initThemes()
    {
        moneyRequest.initTheme();
        table.initTheme();
    }

    public HangQingSGTPage(Context context)
    {
        super(context);
    }

    @Override
    public TitleStruct getTitleStruct()
    {
        TitleStruct titleStruct = new TitleStruct();
        // Inflated without a parent, so each call creates a new search view.
        LinearLayout searchTitleView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_title_search, null, false);
        titleStruct.setRightView(searchTitleView);
        titleStruct.setRightViewEnabled(true);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable()
    {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }

    @Override
    public void onComponentContainerForeground()
    {

    }

    @Override
    public void onComponentContainerBackground()
    {

    }

    @Override
    public void onComponentContainerRemove()
    {
        // Undoes the registration made in onFinishInflate.
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void notifyThemeChanged()
    {
        initThemes();
    }
}
