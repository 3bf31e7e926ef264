// Stand-in for the UnionPay SDK's VendorPayStatusResult (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.tsmservice.result;

import android.os.Parcel;

public class VendorPayStatusResult {
    public VendorPayStatusResult(Parcel in) {
    }
}
