/*
 * Four-tab selector bar that tracks one selected index and restyles its TextViews to match. After
 * inflation it puts the four tabs into array slots 0 to 3, indexed by the TAB_POSITION constants,
 * and routes their clicks to its own onClick. setTheme builds the underline drawable and repaints.
 * A click or defaultSelect that changes the index repaints and passes the new index to the
 * DataListener. setSelect and changeTitle repaint without notifying, and setPosition only stores.
 * setTheme and every repainting method need inflation finished first, because they read the tabs
 * array.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.DataListener;
import unnamed.ThemeUtils;
import unnamed.DrawableFactory;

/***
 * 条目内 自定tab
 */
public class DuiZhangDanHeaderTab extends LinearLayout implements View.OnClickListener {


    /**
     * 最近3个月
     */
    public final static int TAB_POSITION_THREE_MONTH = 0;
    /**
     * 最近半年
     */
    public final static int TAB_POSITION_HALF_YEAR = 1;

    /**
     * 最近1年
     */
    public final static int TAB_POSITION_ONE_YEAR = 2;

    /**
     * 全部
     */
    public final static int TAB_POSITION_ALL = 3;

    private TextView threeMonthTab;
    private TextView halfYearTab;
    private TextView oneYearTab;
    private TextView allTab;

    /**
     * Starts on the half-year tab (1). Nothing is repainted until setTheme or a select method
     * runs.
     */
    private int position = TAB_POSITION_HALF_YEAR;

    private DataListener listener;

    /**
     * Slots follow the TAB_POSITION values, so a position is used directly as an index into this
     * array.
     */
    private TextView[] tabs = new TextView[4];

    private Drawable indicatorDrawable;


    public DuiZhangDanHeaderTab(Context context) {
        super(context);
    }

    public DuiZhangDanHeaderTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        setClickListeners();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    private void bindViews() {

        threeMonthTab = findViewById(R.id.tv_tab_three_month);
        halfYearTab = findViewById(R.id.tv_tab_half_year);
        oneYearTab = findViewById(R.id.tv_tab_one_year);
        allTab = findViewById(R.id.tv_tab_all);

        tabs[0] = threeMonthTab;
        tabs[1] = halfYearTab;
        tabs[2] = oneYearTab;
        tabs[3] = allTab;

    }

    public void setTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        if (indicatorDrawable != null) {
            indicatorDrawable = null;
        }

        // The underline uses the selected colour. setCompoundDrawables draws with the drawable's
        // own bounds, so it is sized here to dp_70 by dp_2 before it is used.
        indicatorDrawable = DrawableFactory.createDrawable(getTabTextColor(TAB_POSITION_THREE_MONTH), 0, 0, 0);
        int w = getResources().getDimensionPixelSize(R.dimen.dp_70);
        int h = getResources().getDimensionPixelSize(R.dimen.dp_2);
        indicatorDrawable.setBounds(0, 0, w, h);

        refreshTabStates();
    }

    /**
     * Repaints every tab. The tab whose index equals position gets the selected colour and the
     * bottom indicator, and all others get the unselected colour and no drawable. Before setTheme
     * the indicator is null, so the selected tab is coloured but not underlined.
     */
    private void refreshTabStates() {

        for (int i = 0; i < tabs.length; i++) {
            if (position == i ) {
                tabs[i].setTextColor(getTabTextColor(TAB_POSITION_THREE_MONTH));
                tabs[i].setCompoundDrawables(null, null, null, indicatorDrawable);
            } else {
                tabs[i].setTextColor(getTabTextColor(TAB_POSITION_HALF_YEAR));
                tabs[i].setCompoundDrawables(null, null, null, null);
            }
        }

    }

    /**
     * The tab constants are used here only as colour keys: 0 gives the red selected colour, 1
     * gives the gray unselected colour, and any other value returns 0.
     */
    private int getTabTextColor(int tabPosition){

        int color = 0;
        switch (tabPosition) {
            case TAB_POSITION_THREE_MONTH:
                color = ThemeUtils.getColor(getContext(), R.color.red_E93030);
                break;
            case TAB_POSITION_HALF_YEAR:
                color = ThemeUtils.getColor(getContext(), R.color.gray_666666);
                break;
            default:
                break;
        }

        return  color;
    }

    private void setClickListeners() {
        threeMonthTab.setOnClickListener(this);
        halfYearTab.setOnClickListener(this);
        oneYearTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
    }


    public void setOnTabChangeListener(DataListener listener) {
        this.listener = listener;
    }

    /**
     * Repaints even when the index is unchanged, and never notifies the listener.
     */
    public void setSelect(final int position) {

        this.position = position;
        refreshTabStates();
    }

    public void changeTitle(int titleIndex) {
        if (titleIndex != position) {
            position = titleIndex;
            refreshTabStates();
        }
    }

    /**
     * Acts only on a real change. Unlike setSelect, it also reports the new index to the listener.
     */
    public void defaultSelect(int position) {
        if (position != this.position) {
            this.position = position;
            refreshTabStates();
            if (listener != null) {
                listener.onTabChanged(this.position);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Maps the clicked view's id to its tab constant. Re-clicking the already selected tab is
        // ignored by the check below.
        int newPosition = -1;
        switch (view.getId()) {
            case R.id.tv_tab_three_month:
                newPosition = TAB_POSITION_THREE_MONTH;
                break;
            case R.id.tv_tab_half_year:
                newPosition = TAB_POSITION_HALF_YEAR;
                break;
            case R.id.tv_tab_one_year:
                newPosition = TAB_POSITION_ONE_YEAR;
                break;
            case R.id.tv_tab_all:
                newPosition = TAB_POSITION_ALL;
                break;
            default:
                break;
        }

        if (newPosition != position) {
            position = newPosition;
            refreshTabStates();
            if (listener != null) {
                listener.onTabChanged(position);
            }
        }
    }


    /**
     * Fixed at 4, matching the length of tabs.
     */
    public int getTabSize() {
        return 4;
    }
}
