// Stand-in for the UnionPay SDK's NinePatchInfo (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.tsmservice.mi.data;

import android.os.Parcel;

public class NinePatchInfo {
    public NinePatchInfo(Parcel in) {
    }
}
