/*
 * Places the table from HangQingDianBoXuanGuTable under two tab buttons, hdb for page type 4089
 * and ldb for 4090. Every switch goes through onClick, which restyles the tabs and then calls
 * setPageType on the table. When the table comes to the foreground it reports its stored type
 * through the listener, and the container replays it as a click, so tab style and table stay in
 * step. The container lifecycle callbacks do nothing, and it supplies no title and no bottom bar.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;

public class HangQingDianBoXuanGuTableContainer extends LinearLayout implements View.OnClickListener, ComponentContainerListener {

    private HangQingDianBoXuanGuTable table;

    private Button hdbButton;
    private Button ldbButton;
    private TextView dividerView;

    public HangQingDianBoXuanGuTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingDianBoXuanGuTableContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HangQingDianBoXuanGuTableContainer(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // The table id must resolve to a HangQingDianBoXuanGuTable, or the cast fails during
        // inflation.
        table = (HangQingDianBoXuanGuTable) findViewById(R.id.table);
        table.setListener(new HangQingDianBoXuanGuTable.PageTypeListener() {
            @Override
            public void onPageTypeChanged(int pageType) {
                setXuanGuTableVisiable(pageType);
            }
        });

        hdbButton = (Button) findViewById(R.id.hdb);
        hdbButton.setOnClickListener(this);
        ldbButton = (Button) findViewById(R.id.ldb);
        ldbButton.setOnClickListener(this);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        dividerView = (TextView) findViewById(R.id.text_divider);
        dividerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
    }

    private void setXuanGuTableVisiable(int pageType) {

        // performClick runs onClick, so a type reported by the table restyles the tabs too; 4089
        // picks hdb and any other value picks ldb.
        if (pageType == 4089) {
            hdbButton.performClick();
        } else {
            ldbButton.performClick();
        }
    }

    /**
     * 4089 marks hdb as selected and ldb as unselected; any other value does the reverse.
     */
    private void updateTabStyle(int pageType) {
        if (pageType == 4089) {
            hdbButton.setTextColor(ThemeManager.getColor(getContext(), R.color.lingzhanggu_select_textcolor));
            hdbButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btn_select_left_bg));
            ldbButton.setTextColor(ThemeManager.getColor(getContext(), R.color.lingzhanggu_unselect_textcolor));
            ldbButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btn_unselect_right_bg));
        } else {
            hdbButton.setTextColor(ThemeManager.getColor(getContext(), R.color.lingzhanggu_unselect_textcolor));
            hdbButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btn_unselect_left_bg));
            ldbButton.setTextColor(ThemeManager.getColor(getContext(), R.color.lingzhanggu_select_textcolor));
            ldbButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btn_select_right_bg));
        }
    }

    /**
     * Lifecycle callbacks stay empty; foreground handling lives in the table itself.
     */
    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    /**
     * No title struct is supplied for this container.
     */
    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Tab styling runs on every click, even when the table ignores an unchanged type and sends
        // nothing.
        if (v == hdbButton) {
            updateTabStyle(4089);
            table.setPageType(4089);
        } else if (v == ldbButton) {
            updateTabStyle(4090);
            table.setPageType(4090);
        }
    }
}
