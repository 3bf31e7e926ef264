/*
 * A list view shows the sales records of a SalesAdapter and registers itself as that adapter's
 * filter listener. Text typed into the sales field reaches it through onSalesListChanged and
 * becomes a filter on the adapter. setData replaces the records, and updateQSFlag recomputes each
 * record's new-account and margin-trading flags. Exceptions thrown during layout are logged and
 * not rethrown.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Filter;

import com.evtanix.android.component.qsrecommend.RecommendQSData;
import com.evtanix.uicomponents.HexinAbsListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.Logger2;

public class SalesList extends HexinAbsListView implements
        Filter.FilterListener {
    private AddSales.SalesAdapter adapter;

    public SalesList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SalesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesList(Context context) {
        super(context);
    }

    /**
     * Must be called before any other method here, because they all dereference adapter.
     */
    public void init(AddSales.SalesAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setFilterListener(this);
        setAdapter(this.adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            // Any exception from the base layout is logged and swallowed, so the layout pass ends
            // without rethrowing it.
            Logger2.printStackTrace(e);
        }
    }

    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (IllegalStateException e) {
            Logger2.printStackTrace(e);
        }
    }

    public void onSalesListChanged(String salesFilter) {
        this.adapter.filterSales(salesFilter);
    }


    public AddSales.SalesAdapter getAndroidSalesAdapter() {
        return adapter;
    }

    public void setData(List<AddSales.SalesRecord> salesRecords) {
        // A null or empty list is ignored, and the adapter keeps the records it already has. The
        // records are copied into a new ArrayList, so later changes to the caller's list don't
        // reach the adapter.
        if (salesRecords != null && salesRecords.size() > 0) {
            ArrayList<AddSales.SalesRecord> data = new ArrayList<AddSales.SalesRecord>();
            data.addAll(salesRecords);
            adapter.setItems(data);
            setAdapter(adapter);
        }
    }

    /**
     * Every item starts with both flags cleared, so flags left from an earlier call don't survive.
     * An item becomes rzrq when its qsId equals any id in the rzrq list, and new only when the
     * new-broker entry has isNewQs == 1 and the same qsId. For example, with rzrq ids ["12","30"]
     * and a new entry for "30" with isNewQs 0, item "30" gets rzrq true and new false. Null data
     * only logs and leaves every flag unchanged.
     */
    public void updateQSFlag(RecommendQSData recommendQSData) {
        if (recommendQSData == null) {
            Logger2.error("RecommendQS", "recommendQSData  is null");
        } else {
            List<AddSales.SalesRecord> allItems = adapter.getAllItems();
            for (AddSales.SalesRecord item : allItems) {
                //设置新开户
                item.setNew(false);
                //设置融资融券
                item.setRzrq(false);

                // The rzrq id list is read again for each item; a list of size 0 sets no rzrq
                // flags.
                List<String> QsIdList = recommendQSData.getRzrqQsList();
                //遍历当前券商列表中是否有融资券商
                if (ListUtils.size(QsIdList) > 0) {
                    //遍历融资融券券商Id
                    for (String qsId : QsIdList) {
                        if (TextUtils.equals(qsId, item.getQsId())) {
                            item.setRzrq(true);
                        }
                    }
                }

                //遍历当前券商列表中是否是新开券商
                RecommendQSData.NewBean mNew = recommendQSData.getNewQs();
                if (mNew != null && mNew.getIsNewQs() == 1
                    ) {
                    if (TextUtils.equals(mNew.getQsId(), item.getQsId())) {
                        item.setNew(true);
                    }
                }
            }
            // Called once after all items are updated, so the rows redraw with the new flags.
            adapter.notifyDataSetChanged();

        }
    }

}
