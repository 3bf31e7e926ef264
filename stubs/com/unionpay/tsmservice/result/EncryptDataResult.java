// Stand-in for the UnionPay SDK's EncryptDataResult (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.tsmservice.result;

import android.os.Parcel;

public class EncryptDataResult {
    public EncryptDataResult(Parcel in) {
    }
}
