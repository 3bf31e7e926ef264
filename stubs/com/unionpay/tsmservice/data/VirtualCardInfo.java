// Stand-in for the UnionPay SDK's VirtualCardInfo (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.tsmservice.data;

import android.os.Parcel;

public class VirtualCardInfo {
    public VirtualCardInfo(Parcel in) {
    }
}
