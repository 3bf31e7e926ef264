/*
 * Transfer-out screen that reuses CommonTransferOutView and only supplies an
 * RZRQTransferOutPresenter, built from this view and its resources.
 */
package com.evtanix.android.weituo.transfer.out;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.RZRQTransferOutPresenter;
import unnamed.TransferOutPresenter;

public class RZRQTransferOutView extends CommonTransferOutView {

    public RZRQTransferOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TransferOutPresenter getTransferOutPresenter() {
        return new RZRQTransferOutPresenter(this, getResources());
    }
}
