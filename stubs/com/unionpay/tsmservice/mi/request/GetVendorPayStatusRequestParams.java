// Stand-in for the UnionPay SDK's GetVendorPayStatusRequestParams (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;

public class GetVendorPayStatusRequestParams {
    public GetVendorPayStatusRequestParams(Parcel in) {
    }
}
