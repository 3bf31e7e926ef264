/*
 * A list row for a stock group that shows the group's name and query text and switches between a
 * display look (forward arrow) and an edit look (check box, right-hand area, drag handle). The
 * checked state is kept in this view's own flag through Checkable, and each change is copied onto
 * the MarkCheckBox, so list code can treat the row as checkable. Child views are looked up in
 * onFinishInflate and themed colors and icons are reapplied each time the row is attached to a
 * window. setGroupInfo, display, edit and the Checkable methods all use the child views, so they
 * need inflation to have finished.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.component.MarkCheckBox;
import com.evtanix.plat.monitrade.R;

import unnamed.StockGroup;
import unnamed.ThemeResourceHelper;

public class AllDynamicGroupsItemView extends ConstraintLayout implements Checkable {

    MarkCheckBox checkBox;
    TextView groupName;
    ImageView newLabel;
    TextView queryText;
    ImageView upDownIcon;
    FrameLayout handleHolder;
    ImageView handleIcon;
    ImageView forwardIcon;
    ConstraintLayout rightArea;

    //是否勾选
    private boolean checked = false;

    public AllDynamicGroupsItemView(Context context) {
        super(context);
    }

    public AllDynamicGroupsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllDynamicGroupsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null group leaves the previous name and query on screen.
     */
    public void setGroupInfo(StockGroup groupInfo) {
        if (groupInfo != null) {
            groupName.setText(groupInfo.getName());
            queryText.setText(groupInfo.getQuery());
        }
    }

    public void display() {
        checkBox.setVisibility(GONE);
        rightArea.setVisibility(GONE);
        forwardIcon.setVisibility(VISIBLE);
    }

    public void edit() {
        checkBox.setVisibility(VISIBLE);
        rightArea.setVisibility(VISIBLE);
        forwardIcon.setVisibility(GONE);
        handleIcon.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkBox = findViewById(R.id.cb_all_dg_select_all);
        groupName = findViewById(R.id.tv_all_dg_group_name);
        newLabel = findViewById(R.id.iv_all_dg_new);
        queryText = findViewById(R.id.tv_all_dg_query);
        rightArea = findViewById(R.id.cl_all_dg_item_right_area);
        upDownIcon = findViewById(R.id.iv_all_dg_item_up_or_down);
        handleHolder = findViewById(R.id.fl_all_dg_item_handle_holder);
        handleIcon = findViewById(R.id.iv_all_dg_item_handle);
        forwardIcon = findViewById(R.id.iv_all_dg_right_forward);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setBackgroundColor(ThemeResourceHelper.getThemeColor(R.color.white_FFFFFF_DG));
        groupName.setTextColor(ThemeResourceHelper.getThemeColor(R.color.gray_323232));
        newLabel.setImageResource(ThemeResourceHelper.getThemeDrawableRes(R.drawable.label_new));
        queryText.setTextColor(ThemeResourceHelper.getThemeColor(R.color.gray_999999));
        handleIcon.setImageResource(ThemeResourceHelper.getThemeDrawableRes(R.drawable.all_dg_edit_handle));
        forwardIcon.setImageResource(ThemeResourceHelper.getThemeDrawableRes(R.drawable.all_dg_forward));
    }


    private void syncCheckBox() {
        checkBox.setChecked(this.isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        syncCheckBox();
    }

    @Override
    public void toggle() {
        checked = !checked;
        syncCheckBox();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }
}
