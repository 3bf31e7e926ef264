/*
 * Draws a three-tab header for history, zixuan and chicang, keeps the selected index in position,
 * and restyles the tabs so the selected one is red with an underline. initView must run first to
 * find the three TextViews, then setTheme builds the underline drawable and applies the styles;
 * initEvent and removeEvent attach and detach click handling. The selection changes through user
 * clicks, which clear defaultSelected and notify the DataListener, or through setPosition,
 * setSelect, changeTitle and defaultSelect, of which only defaultSelect notifies.
 */
package com.evtanix.android.component.stocksearch.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.DataListener;
import unnamed.DrawableFactory;

/**
 * 搜索页TabLayout
 */
public class StockSearchTab extends LinearLayout implements View.OnClickListener {

    /**
     * These indices are the values stored in position, passed to onTabChanged and accepted by
     * getCBASObj.
     */
    public static final int TAB_POSITION_HISTORY = 0;
    public static final int TAB_POSITION_ZIXUAN = 1;
    public static final int TAB_POSITION_CHICANG = 2;


    private TextView tabHistory;
    private TextView tabZixuan;
    private TextView tabChicang;
    private Drawable indicatorDrawable;
    private DataListener tabChangeListener;
    /**
     * True until a user click changes the tab; defaultSelect sets it back to true.
     */
    private boolean defaultSelected = true;
    /**
     * Starts on the history tab (0).
     */
    private int position = 0;

    public StockSearchTab(Context context) {
        super(context);
    }

    public StockSearchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(int index) {
        // Only stores the index; the tabs are not restyled and no listener is called until a later
        // setTheme or other restyle.
        position = index;
    }
    public int getPosition() {
        return position;
    }

    public void initView() {
        // Must run before any method that touches the three tabs, since they stay null until found
        // here.
        tabHistory = (TextView) findViewById(R.id.tv_tab_history);
        tabZixuan = (TextView) findViewById(R.id.tv_tab_zixuan);
        tabChicang = (TextView) findViewById(R.id.tv_tab_chicang);
    }

    public void setTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        if (indicatorDrawable != null) {
            indicatorDrawable = null;
        }
        // The indicator uses the selected color (type 0); setCompoundDrawables draws a drawable at
        // its own bounds, so the 70dp by 2dp bounds below are what give the underline its size.
        indicatorDrawable = DrawableFactory.createDrawable(getTabColor(0), 0, 0, 0);
        int w = getResources().getDimensionPixelSize(R.dimen.dp_70);
        int h = getResources().getDimensionPixelSize(R.dimen.dp_2);
        indicatorDrawable.setBounds(0, 0, w, h);
        updateTabStyles();
    }

    private void updateTabStyles() {
        // Exactly one tab gets the selected color and the underline while the other two get the
        // gray color and no drawable; a position outside 0 to 2 leaves the styles unchanged.
        switch (position) {
            case TAB_POSITION_HISTORY:
                tabHistory.setTextColor(getTabColor(0));
                tabHistory.setCompoundDrawables(null, null, null, indicatorDrawable);

                tabZixuan.setTextColor(getTabColor(1));
                tabZixuan.setCompoundDrawables(null, null, null, null);

                tabChicang.setTextColor(getTabColor(1));
                tabChicang.setCompoundDrawables(null, null, null, null);
                break;
            case TAB_POSITION_ZIXUAN:
                tabHistory.setTextColor(getTabColor(1));
                tabHistory.setCompoundDrawables(null, null, null, null);

                tabZixuan.setTextColor(getTabColor(0));
                tabZixuan.setCompoundDrawables(null, null, null, indicatorDrawable);

                tabChicang.setTextColor(getTabColor(1));
                tabChicang.setCompoundDrawables(null, null, null, null);
                break;
            case TAB_POSITION_CHICANG:
                tabHistory.setTextColor(getTabColor(1));
                tabHistory.setCompoundDrawables(null, null, null, null);

                tabZixuan.setTextColor(getTabColor(1));
                tabZixuan.setCompoundDrawables(null, null, null, null);

                tabChicang.setTextColor(getTabColor(0));
                tabChicang.setCompoundDrawables(null, null, null, indicatorDrawable);
                break;
        }
    }

    private int getTabColor(int type) {
        // Type 0 gives the selected red and type 1 the unselected gray; any other type returns 0,
        // a fully transparent color.
        int color = 0;
        switch (type) {
            case 0:
                color = ThemeManager.getColor(getContext(), R.color.red_E93030);
                break;
            case 1:
                color = ThemeManager.getColor(getContext(), R.color.gray_666666);
                break;
        }
        return color;
    }

    public void initEvent() {
        tabHistory.setOnClickListener(this);
        tabZixuan.setOnClickListener(this);
        tabChicang.setOnClickListener(this);
    }

    public void removeEvent() {
        tabHistory.setOnClickListener(null);
        tabZixuan.setOnClickListener(null);
        tabChicang.setOnClickListener(null);
        // recycle clears the indicator as well, so a later restyle shows no underline until
        // setTheme builds a new one.
        recycle();
    }

    /**
     * 是否为默认选中，用户点击切换tab后为false
     */
    public boolean isDefaultSelect() {
        return defaultSelected;
    }

    public void setOnTabChangeListener(DataListener listener) {
        tabChangeListener = listener;
    }

    /**
     * 设置当前选中状态
     */
    public void setSelect(int index) {
        // Always restyles, even when the index is unchanged, and never calls the listener.
        position = index;
        updateTabStyles();
    }

    /**
     * 修改标题，但是不回调
     */
    public void changeTitle(int index) {
        // Restyles only when the index really changes, and never calls the listener.
        if (index != position) {
            position = index;
            updateTabStyles();
        }
    }

    /**
     * 默认选中指定tab，位置变化时回调
     */
    public void defaultSelect(final int defaultPosition) {
        // defaultSelected is reset even when the index is unchanged; the listener is called only
        // when the position actually moves.
        defaultSelected = true;
        if (defaultPosition != position) {
            position = defaultPosition;
            updateTabStyles();
            if (tabChangeListener != null) tabChangeListener.onTabChanged(position);
        }
    }

    public void recycle() {
        tabHistory.setCompoundDrawables(null, null, null, null);
        tabZixuan.setCompoundDrawables(null, null, null, null);
        tabChicang.setCompoundDrawables(null, null, null, null);
        indicatorDrawable = null;
    }

    /**
     * Maps a tab index to its statistics object name; an unknown index gives an empty string.
     */
    public String getCBASObj(int index) {
        String page;
        switch (index) {
            case TAB_POSITION_ZIXUAN:
                page = "zixuan";
                break;
            case TAB_POSITION_CHICANG:
                page = "chicang";
                break;
            case TAB_POSITION_HISTORY:
                page = "lishi";
                break;
            default:
                page = "";
                break;
        }
        return page;
    }


    /*******************************************************************************************************************
     *
     * 事件处理
     *
     ******************************************************************************************************************/

    @Override
    public void onClick(View v) {
        int pos = -1;
        // Each tab's view id maps to its tab index; pos stays -1 for any other id.
        switch (v.getId()) {
            case R.id.tv_tab_history:
                pos = TAB_POSITION_HISTORY;
                break;
            case R.id.tv_tab_zixuan:
                pos = TAB_POSITION_ZIXUAN;
                break;
            case R.id.tv_tab_chicang:
                pos = TAB_POSITION_CHICANG;
                break;
        }
        // Tapping the tab already selected does nothing; a change marks the selection as
        // user-made, restyles, then notifies the listener with the new index.
        if (pos != position) {
            position = pos;
            defaultSelected = false;
            updateTabStyles();
            if (tabChangeListener != null) tabChangeListener.onTabChanged(position);
        }
    }
}
