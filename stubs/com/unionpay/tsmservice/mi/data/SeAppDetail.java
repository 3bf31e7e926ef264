// Stand-in for the UnionPay SDK's SeAppDetail (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.tsmservice.mi.data;

import android.os.Parcel;

public class SeAppDetail {
    public SeAppDetail(Parcel in) {
    }
}
