// Stand-in for the UnionPay SDK's ITsmProgressCallback (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.tsmservice.mi;

public interface ITsmProgressCallback {
}
