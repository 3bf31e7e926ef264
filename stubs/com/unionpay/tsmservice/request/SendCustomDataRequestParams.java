// Stand-in for the UnionPay SDK's SendCustomDataRequestParams (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.tsmservice.request;

import android.os.Parcel;

public class SendCustomDataRequestParams {
    public SendCustomDataRequestParams(Parcel in) {
    }
}
