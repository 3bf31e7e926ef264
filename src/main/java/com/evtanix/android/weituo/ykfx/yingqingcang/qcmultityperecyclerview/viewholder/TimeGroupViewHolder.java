/*
 * Binds a time-group row by casting the item view to SlidingTimeGroupView and forwarding init,
 * theme and TimeGroupData to it. It accepts only wrappers of type 3, and the casts throw if the
 * view or the data is of another type.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.multitypeview.SlidingTimeGroupView;

import unnamed.ListItemWrapper;
import unnamed.TimeGroupData;

public class TimeGroupViewHolder extends QingCangBaseViewHolder {

    public TimeGroupViewHolder(@NonNull View itemView) {
        super(itemView);
        setViewType(3);
    }

    @Override
    public void initViews() {
        ((SlidingTimeGroupView) itemView).init();
    }

    @Override
    public void applyTheme() {
        ((SlidingTimeGroupView) itemView).initTheme();
    }

    @Override
    public void bindData(ListItemWrapper wrapper) {
        ((SlidingTimeGroupView) itemView).updateData((TimeGroupData) wrapper.getData());
    }
}
