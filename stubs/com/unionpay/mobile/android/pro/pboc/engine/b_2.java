// Stand-in for the UnionPay SDK's b_2 (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.mobile.android.pro.pboc.engine;

public class b_2 {
}
