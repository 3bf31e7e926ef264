/*
 * Resolves one dimension resource to a pixel offset on every invoke, exposed as a () -> Int.
 */
package com.evtanix.android.bank.hxhummer.component.widget.tableview

import unnamed.DimenUtil as DimensHelper
import unnamed.Dimens

internal object IFundTableAdapterFirstColumnPaddingLr : () -> Int {
    override fun invoke() =
        DimensHelper.getDimensionPixelOffset(Dimens.ifund_dp_16_base_sw360)
}
