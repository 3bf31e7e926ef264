// Stand-in for the UnionPay SDK's GetCardInfoBySpayResult (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.tsmservice.result;

import android.os.Parcel;

public class GetCardInfoBySpayResult {
    public GetCardInfoBySpayResult(Parcel in) {
    }
}
