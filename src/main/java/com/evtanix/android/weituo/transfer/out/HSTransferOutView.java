/*
 * Transfer-out screen built on CommonTransferOutView with an HSTransferOutPresenter. When it comes
 * to the foreground it also refreshes the inherited xjbItemView row.
 */
package com.evtanix.android.weituo.transfer.out;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.HSTransferOutPresenter;
import unnamed.TransferOutPresenter;

public class HSTransferOutView extends CommonTransferOutView {

    public HSTransferOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TransferOutPresenter getTransferOutPresenter() {
        return new HSTransferOutPresenter(this, getResources());
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // The base class runs first. xjbItemView must already be set by the parent at this point,
        // or this line throws.
        xjbItemView.onForeground();
    }
}
