/*
 * Binds a detail-data row by treating the whole item view as a QingCangAllStocksDetail and
 * forwarding setup, theming and data to it. It never calls setViewType, so bindIfMatched accepts
 * only wrappers of the base default type 1.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.weituo.ykfx.yingqingcang.QingCangAllStocksDetail;

import unnamed.ListItemWrapper;
import unnamed.MingxiData;

public class MingxiViewHolder extends QingCangBaseViewHolder {

    private QingCangAllStocksDetail detailView;

    public MingxiViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initViews() {
        detailView = (QingCangAllStocksDetail) itemView;
        detailView.initView();
    }

    @Override
    public void applyTheme() {
        detailView.initTheme();
    }

    @Override
    public void bindData(ListItemWrapper wrapper) {
        MingxiData data = (MingxiData) wrapper.getData();
        detailView.updateData(data);
    }
}
