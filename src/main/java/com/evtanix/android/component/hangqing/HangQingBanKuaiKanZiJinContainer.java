/*
 * Container for the sector capital-flow table, built on HangQingFundsTableContainer. It puts the
 * default view in the title bar's right slot and supplies the list from the dragable_listview id.
 * It hides the bottom bar and repaints its background in the theme's global colour whenever it
 * comes to the foreground.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.TitleBarViewFactory;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;

public class HangQingBanKuaiKanZiJinContainer extends HangQingFundsTableContainer
        implements ComponentContainerListener {
    public HangQingBanKuaiKanZiJinContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct mTitleStruct = new TitleStruct();
        mTitleStruct.setRightView(TitleBarViewFactory.createDefaultView(getContext()));
        return mTitleStruct;
    }

    @NonNull
    @Override
    ListView createListView() {
        // Found in the inflated layout; the NonNull contract means the layout must contain this
        // id.
        return findViewById(R.id.dragable_listview);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override//ComponentContainerListener
    public void onComponentContainerForeground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {

    }
}
