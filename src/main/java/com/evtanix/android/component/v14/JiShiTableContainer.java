/*
 * Hosts a navigation bar and a table found in the inflated layout, and after inflation hands the
 * table to the bar as its item-click target so selections on the bar reach the table. As a
 * component container it reports no title struct, keeps the bottom area hidden, handles no menu
 * items, and does nothing on foreground, background or removal.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.loader.R;

import com.evtanix.android.component.JiShiDDENavigationBar;
import com.evtanix.android.component.JiShiDDETable;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;

public class JiShiTableContainer extends LinearLayout implements ComponentContainerListener {

    private JiShiDDENavigationBar navigationBar;
    private JiShiDDETable table;

    public JiShiTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JiShiTableContainer(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        navigationBar = (JiShiDDENavigationBar) findViewById(R.id.title);
        table = (JiShiDDETable) findViewById(com.evtanix.plat.monitrade.R.id.myGGDdeTable);
        // The bar is wired only when its lookup succeeded; the table reference is passed as found,
        // without a check of its own.
        if (navigationBar != null) {
            navigationBar.setItemClick(table);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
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
