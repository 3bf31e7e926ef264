// Stand-in for the UnionPay SDK's AppID (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.tsmservice.mi;

import android.os.Parcel;

public class AppID {
    public AppID(Parcel in) {
    }
}
