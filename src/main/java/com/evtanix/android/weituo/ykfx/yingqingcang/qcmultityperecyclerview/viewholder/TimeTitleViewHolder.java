/*
 * Binds a time-title row by casting the item view to SlidingTimeTitleView and passing
 * TimeTitleData to its updateStatus. It accepts only wrappers of type 2, and the casts throw if
 * the view or the data is of another type.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.multitypeview.SlidingTimeTitleView;

import unnamed.ListItemWrapper;
import unnamed.TimeTitleData;

public class TimeTitleViewHolder extends QingCangBaseViewHolder {

    public TimeTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        setViewType(2);
    }

    @Override
    public void initViews() {
        ((SlidingTimeTitleView) itemView).init();
    }

    @Override
    public void applyTheme() {
        ((SlidingTimeTitleView) itemView).initTheme();
    }

    @Override
    public void bindData(ListItemWrapper wrapper) {
        ((SlidingTimeTitleView) itemView).updateStatus((TimeTitleData) wrapper.getData());
    }
}
