// Stand-in for the UnionPay SDK's at (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.mobile.android.nocard.views;

public class at {
}
