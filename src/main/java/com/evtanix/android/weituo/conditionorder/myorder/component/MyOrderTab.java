/*
 * A three-tab header (control, triggered, invalid) made of TextViews: the selected tab gets the
 * selected text colour and an underline drawable, the other two get the unselected colour. The
 * host calls initView to find the tabs, setTheme to build the underline, and initEvent to attach
 * clicks; removeEvent detaches the clicks and drops the drawable. A click on a different tab
 * updates position, restyles the tabs and passes the new position to the DataListener, while
 * setSelect and changeTitle change the selection without notifying. frameId and lastFrameId are
 * only stored here for the host.
 */
package com.evtanix.android.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.DataListener;
import unnamed.DrawableFactory;
import unnamed.ThemeUtils;

public class MyOrderTab extends LinearLayout implements View.OnClickListener {

    /**
     * These are tab indices, and getTabTextColor also uses them as colour keys: 0 gives the
     * selected colour, 1 the unselected one, and 2 has no colour of its own.
     */
    public static final int TAB_POSITION_CONTROL = 0;
    public static final int TAB_POSITION_TRIGGERED = 1;
    public static final int TAB_POSITION_INVALID = 2;

    private TextView controlTab;
    private TextView triggeredTab;
    private TextView invalidTab;

    private Drawable indicator;

    /**
     * The selected tab. It defaults to 0, and initData sets it back to 0.
     */
    private int position;

    private DataListener tabChangeListener;

    /**
     * 当前frameId
     */
    private int frameId;

    /**
     * 前一次frameId
     */
    private int lastFrameId;


    public MyOrderTab(Context context) {
        super(context);
    }

    public MyOrderTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public int getFrameId() {
        return this.frameId;
    }

    public void setLastFrameId(int lastFrameId) {
        this.lastFrameId = lastFrameId;
    }

    public int getLastFrameId() {
        return this.lastFrameId;
    }

    public void initView() {
        controlTab = (TextView) findViewById(R.id.tv_tab_control);
        triggeredTab = (TextView) findViewById(R.id.tv_tab_triggered);
        invalidTab = (TextView) findViewById(R.id.tv_tab_invalid);
    }

    public void initData() {
        // 3028 is the frameId MyOrderListPage gives the control list. lastFrameId is set equal to
        // it, so no switch is recorded yet.
        this.frameId = 3028;
        this.lastFrameId = frameId;
        this.position = TAB_POSITION_CONTROL;
    }

    public void setTheme() {
        // Rebuilt on each theme change in the selected colour, dp_70 wide and dp_2 high. Until
        // this runs, or after recycle, the selected tab shows no underline because indicator is
        // null.
        setBackgroundColor(ThemeUtils.getColor(this.getContext(), R.color.white_FFFFFF));
        //手动回收 bitmap
        if (indicator != null) {
            indicator = null;
        }
        indicator = DrawableFactory.createDrawable(getTabTextColor(TAB_POSITION_CONTROL), 0, 0, 0);
        final int indicatorW = getResources().getDimensionPixelSize(R.dimen.dp_70);
        final int indicatorH = getResources().getDimensionPixelSize(R.dimen.dp_2);
        indicator.setBounds(0, 0, indicatorW, indicatorH);
        updateTabStyles();
    }

    /**
     * 前提保证indicator初始化
     */
    private void updateTabStyles() {

        // Requires initView to have run, since the three tab fields are dereferenced. Any position
        // outside 0 to 2 leaves the styles as they were.
        switch (position) {
            case TAB_POSITION_CONTROL:
                controlTab.setTextColor(getTabTextColor(TAB_POSITION_CONTROL));
                controlTab.setCompoundDrawables(null, null, null, indicator);
                triggeredTab.setTextColor(getTabTextColor(TAB_POSITION_TRIGGERED));
                triggeredTab.setCompoundDrawables(null, null, null, null);
                invalidTab.setTextColor(getTabTextColor(TAB_POSITION_TRIGGERED));
                invalidTab.setCompoundDrawables(null, null, null, null);
                break;
            case TAB_POSITION_TRIGGERED:
                controlTab.setTextColor(getTabTextColor(TAB_POSITION_TRIGGERED));
                controlTab.setCompoundDrawables(null, null, null, null);
                triggeredTab.setTextColor(getTabTextColor(TAB_POSITION_CONTROL));
                triggeredTab.setCompoundDrawables(null, null, null, indicator);
                invalidTab.setTextColor(getTabTextColor(TAB_POSITION_TRIGGERED));
                invalidTab.setCompoundDrawables(null, null, null, null);
                break;
            case TAB_POSITION_INVALID:
                controlTab.setTextColor(getTabTextColor(TAB_POSITION_TRIGGERED));
                controlTab.setCompoundDrawables(null, null, null, null);
                triggeredTab.setTextColor(getTabTextColor(TAB_POSITION_TRIGGERED));
                triggeredTab.setCompoundDrawables(null, null, null, null);
                invalidTab.setTextColor(getTabTextColor(TAB_POSITION_CONTROL));
                invalidTab.setCompoundDrawables(null, null, null, indicator);
                break;
            default:
                break;
        }
    }

    private int getTabTextColor(int position) {
        // Holds a resolved colour value despite its name. Any position other than 0 or 1 returns
        // 0.
        int resId = 0;
        switch (position) {
            case TAB_POSITION_CONTROL:
                resId = ThemeUtils.getColor(getContext(), R.color.red_E93030);
                break;
            case TAB_POSITION_TRIGGERED:
                resId = ThemeUtils.getColor(getContext(), R.color.gray_666666);
                break;
            default:
                break;
        }
        return resId;
    }

    public void initEvent() {
        controlTab.setOnClickListener(this);
        triggeredTab.setOnClickListener(this);
        invalidTab.setOnClickListener(this);
    }

    public void removeEvent() {
        controlTab.setOnClickListener(null);
        triggeredTab.setOnClickListener(null);
        invalidTab.setOnClickListener(null);
        // Besides detaching the clicks, this clears the drawables; setTheme must run again before
        // an underline can reappear.
        recycle();
    }

    /**
     * TAB切换回调
     */
    public void setOnTabChangeListener(DataListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /**
     * TAB选中
     */
    public void setSelect(int position) {
        this.position = position;
        updateTabStyles();
    }

    public void changeTitle(int position) {
        // Unlike setSelect, this skips the restyle when the position has not changed. Neither
        // method notifies tabChangeListener.
        if (position == this.position) {
            return;
        } else {
            this.position = position;
            updateTabStyles();
        }
    }

    public void recycle() {
        this.controlTab.setCompoundDrawables(null, null, null, null);
        this.triggeredTab.setCompoundDrawables(null, null, null, null);
        this.invalidTab.setCompoundDrawables(null, null, null, null);
        this.indicator = null;
    }

    /**
     * CBAS
     */
    public static String getCBASObj(int selectPosition) {
        // Returns the statistics suffix for a tab, or an empty string for any other position.
        String cbas = "";
        switch (selectPosition) {
            case TAB_POSITION_CONTROL:
                cbas = ".jiankong";
                break;
            case TAB_POSITION_TRIGGERED:
                cbas = ".chufa";
                break;
            case TAB_POSITION_INVALID:
                cbas = ".shixiao";
                break;
            default:
                break;
        }
        return cbas;
    }

    @Override
    public void onClick(View v) {
        int selectPosition = -1;
        switch (v.getId()) {
            case R.id.tv_tab_control:
                selectPosition = TAB_POSITION_CONTROL;
                break;
            case R.id.tv_tab_triggered:
                selectPosition = TAB_POSITION_TRIGGERED;
                break;
            case R.id.tv_tab_invalid:
                selectPosition = TAB_POSITION_INVALID;
                break;
            default:
                break;
        }

        // Clicking the tab that is already selected changes nothing and sends no callback.
        if (selectPosition != this.position) {
            this.position = selectPosition;
            updateTabStyles();
            if (tabChangeListener != null) {
                tabChangeListener.onTabChanged(this.position);
            }
        }
    }

}
