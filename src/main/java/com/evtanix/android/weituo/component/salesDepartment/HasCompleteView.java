/*
 * Extends the base record list with a footer row that is present only while records are shown. The
 * footer is inflated once in findViews. showRecords adds it when no footer is attached yet and
 * showEmptyState removes it, so repeated refreshes never stack footers.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BrokerInfo;

/**
 * 已完成列表
 */
public class HasCompleteView extends BaseKaihuRecordView {

    private View footerView;

    public HasCompleteView(Context context) {
        super(context);
    }

    public HasCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void findViews() {
        super.findViews();
        // attachToRoot is false, so recordList's layout params apply without adding the footer
        // yet.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_kaihu_record_footer, recordList, false);
    }

    /**
     * 展示列表
     * @param accountData 开户信息
     */
    @Override
    protected void showRecords(List<BrokerInfo> accountData) {
        super.showRecords(accountData);
        if (recordList.getFooterViewsCount() < 1) {
            recordList.addFooterView(footerView);
        }
    }

    @Override
    protected void showEmptyState() {
        super.showEmptyState();
        if (recordList.getFooterViewsCount() > 0) {
            recordList.removeFooterView(footerView);
        }
    }
}
