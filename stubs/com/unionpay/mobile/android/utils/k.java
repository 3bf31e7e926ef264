// Stand-in for the UnionPay SDK's k (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.mobile.android.utils;

public class k {
}
