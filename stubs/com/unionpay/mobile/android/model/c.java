// Stand-in for the UnionPay SDK's c (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.mobile.android.model;

public class c {
}
