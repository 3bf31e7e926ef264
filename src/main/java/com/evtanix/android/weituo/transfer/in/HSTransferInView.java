/*
 * Transfer-in screen that reuses CommonTransferInView and only supplies an HSTransferInPresenter,
 * built from this view and its resources.
 */
package com.evtanix.android.weituo.transfer.in;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.HSTransferInPresenter;
import unnamed.TransferInPresenter;

public class HSTransferInView extends CommonTransferInView {

    public HSTransferInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TransferInPresenter getTransferInPresenter() {
        return new HSTransferInPresenter(this, getResources());
    }
}
