/*
 * Single-stock row with an extra progress grid: after the parent binds the stock row, the item's
 * stock detail rows are passed to the grid view, which is always marked unread.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.items;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.component.firstpage.feed.toutiao.views.ui.IndividualGridProgressView;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.Map;

public class IndividualTypeTwoView extends BasicIndividualItem {

    private IndividualGridProgressView gridView;

    public IndividualTypeTwoView(Context context) {
        super(context);
    }

    public IndividualTypeTwoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IndividualTypeTwoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gridView = findViewById(R.id.grid_view);
    }

    @Override
    public void setData(ToutiaoDataModel.PageItem item) {
        // The parent stores the item first, so getStockDetails reads the new item and not the
        // previous one.
        super.setData(item);
        gridView.setReaded(false);
        // getStockDetails returns null when the item has no individual data, and that null is
        // passed to the grid as it is.
        gridView.setContent(getStockDetails());
    }

    @Override
    public void updateData(ToutiaoDataModel.PageItem item, Map<String, YidongStockInfo> stockInfoMap) {
        // The parent merges the quotes and rebinds first; the grid is then refilled from the same
        // item.
        super.updateData(item, stockInfoMap);
        gridView.setReaded(false);
        gridView.setContent(getStockDetails());
    }
}
