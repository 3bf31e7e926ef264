/*
 * Draws a two-tab header in which the selected tab shows an underline drawable, and reports each
 * selection change to a DataListener. Callers must run initView after inflation to find the two
 * text views, then setTheme to build the indicator and apply styling, then initEvent to attach
 * clicks. removeEvent detaches the clicks and strips the indicator. Every selection path writes
 * the shared position field and then calls updateTabStyle, which restyles both tabs from that
 * field.
 */
package com.evtanix.android.weituo.component.salesDepartment;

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

public class KaihuRecordTab extends LinearLayout implements View.OnClickListener {

    public static final int TAB_POSITION_WAIT_COMPLETE = 0;         // 待完善
    public static final int TAB_POSITION_HAS_COMPLETE = 1;    // 已完善

    private TextView waitTextView;
    private TextView hasTextView;
    private Drawable indicatorDrawable;
    private int indicatorHeight;
    private DataListener onTabChangeListener;
    /**
     * defaultSelect sets this to true, and only a user tap that changes the tab clears it, so it
     * tells whether the current tab came from code rather than a tap.
     */
    private boolean defaultSelected = true;     // 是否后台默认选择

    /**
     * When false, onClick ignores taps entirely, but programmatic selection still works.
     */
    private boolean checkable = true;
    private int position = TAB_POSITION_WAIT_COMPLETE;

    public KaihuRecordTab(Context context) {
        super(context);
    }

    public KaihuRecordTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Must run before any other method that touches the text views, because they stay null until
     * then.
     */
    public void initView() {
        waitTextView = (TextView)findViewById(R.id.tv_tab_wait);
        hasTextView = (TextView)findViewById(R.id.tv_tab_has);
    }

    public void setTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.sales_list_kaihu_record_item));
        if (this.indicatorDrawable != null) {
            this.indicatorDrawable = null;
        }
        // The indicator takes the selected-tab color, which getTabColor returns for position 0,
        // and is sized 70dp by 2dp. Its height is kept so that the unselected tab can be padded by
        // the same amount.
        this.indicatorDrawable = DrawableFactory.createDrawable(getTabColor(TAB_POSITION_WAIT_COMPLETE), 0, 0, 0);
        int indicatorWidth = getResources().getDimensionPixelSize(R.dimen.dp_70);
        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.dp_2);
        indicatorDrawable.setBounds(0, 0, indicatorWidth, indicatorHeight);
        updateTabStyle();
    }

    /**
     * The tab matching position gets the selected color and the indicator under its text, with no
     * bottom padding. The other tab gets the unselected color, no drawable and bottom padding
     * equal to indicatorHeight, so both texts keep the same total height and stay aligned. A
     * position other than 0 or 1 leaves both tabs as they were.
     */
    private void updateTabStyle() {
        switch (position) {
            case TAB_POSITION_WAIT_COMPLETE:
                waitTextView.setTextColor(getTabColor(TAB_POSITION_WAIT_COMPLETE));
                waitTextView.setCompoundDrawables(null, null, null, indicatorDrawable);
                waitTextView.setPadding(0, 0, 0, 0);

                hasTextView.setTextColor(getTabColor(TAB_POSITION_HAS_COMPLETE));
                hasTextView.setCompoundDrawables(null, null, null, null);
                hasTextView.setPadding(0, 0, 0, indicatorHeight);
                break;
            case TAB_POSITION_HAS_COMPLETE:
                waitTextView.setTextColor(getTabColor(TAB_POSITION_HAS_COMPLETE));
                waitTextView.setCompoundDrawables(null, null, null, null);
                waitTextView.setPadding(0, 0, 0, indicatorHeight);

                hasTextView.setTextColor(getTabColor(TAB_POSITION_WAIT_COMPLETE));
                hasTextView.setCompoundDrawables(null, null, null, indicatorDrawable);
                hasTextView.setPadding(0, 0, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Acts as a style lookup rather than a per-tab color: index 0 yields the selected color and
     * index 1 the unselected one, whichever tab is being styled. Any other tag gives 0.
     */
    private int getTabColor(int tag) {
        int color = 0;
        switch (tag) {
            case TAB_POSITION_WAIT_COMPLETE:
                color = ThemeManager.getColor(getContext(), R.color.red_E93030);
                break;
            case TAB_POSITION_HAS_COMPLETE:
                color = ThemeManager.getColor(getContext(), R.color.gray_666666);
                break;
            default:
                break;
        }
        return color;
    }

    public void initEvent() {
        waitTextView.setOnClickListener(this);
        hasTextView.setOnClickListener(this);
    }

    public void removeEvent() {
        waitTextView.setOnClickListener(null);
        hasTextView.setOnClickListener(null);
        // Also drops the indicator, so setTheme has to run again before a tab can show an
        // underline.
        recycle();
    }

    public boolean isDefaultSelect() {
        return defaultSelected;
    }

    public void setOnTabChangeListener(DataListener listener) {
        onTabChangeListener = listener;
    }

    /** 设置选中的标签 */
    public void setSelect(int tag){
        // Restyles even when tag equals the current position, and never notifies the listener.
        position = tag;
        updateTabStyle();
    }

    public void changeTitle(int tag){
        // Restyles only when the tab changes and, unlike defaultSelect, does not notify the
        // listener.
        if (tag != position){
            position = tag;
            updateTabStyle();
        }
    }

    public void defaultSelect(int tag) {
        // Marks the selection as driven by code. When the tab actually changes, it restyles and
        // fires onTabChanged so the listener can act on the new tab. Selecting the current tab
        // only sets the flag.
        defaultSelected = true;
        if(tag != position){
            position = tag;
            updateTabStyle();
            //默认选择时 需要监听类有相应的动作
            if(onTabChangeListener != null) {
                onTabChangeListener.onTabChanged(position);
            }
        }
    }

    public void recycle(){
        waitTextView.setCompoundDrawables(null, null, null, null);
        waitTextView.setPadding(0, 0, 0, 0);
        hasTextView.setCompoundDrawables(null, null, null, null);
        hasTextView.setPadding(0, 0, 0, 0);
        indicatorDrawable = null;
    }

    /**
     * Returns the statistics object key for a tab. Any tag other than 0 or 1 returns an empty
     * string.
     */
    public String getCBASObj(int tag){
        String obj = "";
        switch (tag){
            case TAB_POSITION_WAIT_COMPLETE://待完善
                obj = "khjd.incomplete";
                break;
            case TAB_POSITION_HAS_COMPLETE://已完善
                obj = "khjd.done";
                break;
            default:
                break;
        }
        return obj;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public void onClick(View v) {
        if(checkable) {
            int tag = -1;
            switch (v.getId()) {
                case R.id.tv_tab_wait:
                    tag = TAB_POSITION_WAIT_COMPLETE;
                    break;
                case R.id.tv_tab_has:
                    tag = TAB_POSITION_HAS_COMPLETE;
                    break;
                default:
                    break;
            }
            // A tap on the selected tab is ignored. A tap on the other tab updates position,
            // clears defaultSelected, restyles and notifies the listener.
            if(tag != position){
                position = tag;
                defaultSelected = false;
                updateTabStyle();
                if(onTabChangeListener != null) {
                    onTabChangeListener.onTabChanged(position);
                }
            }
        }
    }
}
