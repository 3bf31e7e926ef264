/*
 * Binds a time-item row by casting the item view to SlidingTimeItemView and forwarding init, theme
 * and StockItemData to it. It accepts only wrappers of type 4, and the casts throw if the view or
 * the data is of another type.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.multitypeview.SlidingTimeItemView;

import unnamed.ListItemWrapper;
import unnamed.StockItemData;

public class TimeItemViewHolder extends QingCangBaseViewHolder {

    public TimeItemViewHolder(@NonNull View itemView) {
        super(itemView);
        setViewType(4);
    }

    @Override
    public void initViews() {
        ((SlidingTimeItemView) itemView).init();
    }

    @Override
    public void applyTheme() {
        ((SlidingTimeItemView) itemView).initTheme();
    }

    @Override
    public void bindData(ListItemWrapper wrapper) {
        ((SlidingTimeItemView) itemView).updateData((StockItemData) wrapper.getData());
    }
}
