/*
 * Transfer-in screen that reuses CommonTransferInView and only supplies an
 * RZRQTransferInPresenter, built from this view and its resources.
 */
package com.evtanix.android.weituo.transfer.in;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.RZRQTransferInPresenter;
import unnamed.TransferInPresenter;

public class RZRQTransferInView extends CommonTransferInView {

    public RZRQTransferInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TransferInPresenter getTransferInPresenter() {
        return new RZRQTransferInPresenter(this, getResources());
    }

}
