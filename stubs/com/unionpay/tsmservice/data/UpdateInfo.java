// Stand-in for the UnionPay SDK's UpdateInfo (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.tsmservice.data;

import android.os.Parcel;

public class UpdateInfo {
    public UpdateInfo(Parcel in) {
    }
}
