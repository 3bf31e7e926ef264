// Stand-in for the UnionPay SDK's GetSeIdRequestParams (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.tsmservice.request;

import android.os.Parcel;

public class GetSeIdRequestParams {
    public GetSeIdRequestParams(Parcel in) {
    }
}
