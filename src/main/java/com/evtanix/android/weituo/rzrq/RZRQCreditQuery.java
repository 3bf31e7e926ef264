/*
 * Hosts one credit holdings table and drives it from the page lifecycle. The table is found on
 * inflation with its vertical scrolling turned off. Each foreground passes the stored page type to
 * the table, foregrounds it and requests function 2860, and the title bar's refresh button repeats
 * that request. Other calls forward listeners or clear the table's adapter data.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.ModelUpdateListener;
import unnamed.PageLifecycle;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * 两融-信用账户持仓查询页面
 * 
 */
public class RZRQCreditQuery extends LinearLayout implements PageLifecycle, ComponentContainerListener {
    private RZRQCreditChiCang chiCangTable;
    private int pageType = 9;

    public RZRQCreditQuery(Context context) {
        super(context);
    }

    public RZRQCreditQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initTable() {
        // Must match a RZRQCreditChiCang in the inflated layout; every other method relies on this
        // field.
        chiCangTable = (RZRQCreditChiCang) findViewById(R.id.credit_chicang_table);
        chiCangTable.getListView().setIsCanScrollY(false);
    }

    /**
     * Has no null check, so calling it before onFinishInflate throws, unlike
     * setChiCangItemClickListener and clear, which then do nothing.
     */
    public void setOnModelUpdateListener(ModelUpdateListener listener) {
        chiCangTable.setOnModelUpdateListener(listener);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initTable();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String string) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // The page type is set before the table is foregrounded and asked for data, so the new
        // type is in place when the data is requested.
        onPageFinishInflate();
        chiCangTable.changePageType(pageType);
        chiCangTable.onForeground();
        chiCangTable.request(2860);
    }

    @Override
    public void onRemove() {
        chiCangTable.onRemove();
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The refresh icon is square, with both sides set to the title bar's left height.
        LinearLayout.LayoutParams params_btn = new LinearLayout.LayoutParams(getResources()
                .getDimensionPixelSize(R.dimen.titlebar_left_height), getResources().getDimensionPixelSize(
                R.dimen.titlebar_left_height));
        View btn_refresh = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img,
                params_btn);
        btn_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same 2860 request as onForeground, without reapplying the page type or
                // foregrounding the table again.
                if (chiCangTable != null) {
                    chiCangTable.request(2860);
                }
            }
        });
        titleStruct.setRightView(btn_refresh);
        return titleStruct;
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
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    /**
     * 设置持仓表格的页面类型
     */
    public void setPageType(int pageTypeId) {
        // Only stored here; it reaches the table on the next onForeground.
        this.pageType = pageTypeId;
    }

    public void setChiCangItemClickListener(WeiTuoColumnDragableTable.ChiCangItemClickListener itemClickListener) {
        if (chiCangTable != null) {
            chiCangTable.setChiCangItemClickListener(itemClickListener);
        }
    }

    public void clear() {
        if (chiCangTable != null) {
            chiCangTable.getSimpleListAdapter().clearData();
        }
    }
}
