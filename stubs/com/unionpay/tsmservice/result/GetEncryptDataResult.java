// Stand-in for the UnionPay SDK's GetEncryptDataResult (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.tsmservice.result;

import android.os.Parcel;

public class GetEncryptDataResult {
    public GetEncryptDataResult(Parcel in) {
    }
}
