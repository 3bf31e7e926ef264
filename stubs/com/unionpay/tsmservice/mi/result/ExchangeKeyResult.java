// Stand-in for the UnionPay SDK's ExchangeKeyResult (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;

public class ExchangeKeyResult {
    public ExchangeKeyResult(Parcel in) {
    }
}
