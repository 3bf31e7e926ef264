/*
 * Shows a list of broker records handed in as a runtime parameter, or an empty placeholder when
 * there are none. After inflation, `findViews` looks up the child views and `applyTheme` colors
 * them. Then `parseRuntimeParam` chooses `showRecords` or `showEmptyState`, and each of these
 * toggles visibility so only one of the list and the placeholder is visible. Subclasses can reach
 * `recordList` and override the find, theme and show steps.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrokerInfo;
import unnamed.BrokerListAdapter2;
import unnamed.PageLifecycle;

/**
 * 开户记录列表布局
 */
public class BaseKaihuRecordView extends LinearLayout implements PageLifecycle{
    protected ListView recordList;
    private View emptyView;
    private ImageView errorLogo;
    private TextView tipsView;

    public BaseKaihuRecordView(Context context) {
        super(context);
    }

    public BaseKaihuRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // `findViews` has to run before `applyTheme`, because `applyTheme` uses `errorLogo` and
        // `tipsView`; swapping the two calls would throw a `NullPointerException`.
        findViews();
        applyTheme();
    }

    protected void findViews(){
        recordList = findViewById(R.id.lv_record);
        emptyView = findViewById(R.id.view_empty);
        errorLogo = findViewById(R.id.error_logo);
        tipsView = findViewById(R.id.tips);
    }

    protected void applyTheme(){
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.sales_list_kaihu_record_bg));
        errorLogo.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.no_stock_pic_new));
        tipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.sales_list_kaihu_record_empty_tip));
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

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
    public void parseRuntimeParam(EQParam eqParam) {
        // A null parameter changes nothing, so the view keeps whatever state it showed before.
        if (eqParam != null){
            // The value is cast to a raw `ArrayList`, so a value of another type fails with a
            // `ClassCastException`. Both a null list and an empty list fall through to the empty
            // state.
            ArrayList list = (ArrayList) eqParam.getValue();
            if (list != null && !list.isEmpty()){
                showRecords(list);
            }else {
                showEmptyState();
            }
        }
    }

    protected void showEmptyState(){
        emptyView.setVisibility(VISIBLE);
        recordList.setVisibility(GONE);
    }

    protected void showRecords(List<BrokerInfo> list){
        // Each call builds a new adapter over the given list and replaces any earlier one, so the
        // list always shows only the latest records.
        recordList.setAdapter(new BrokerListAdapter2(getContext(), list));
        if (recordList.getVisibility() != VISIBLE)
            recordList.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }
}
