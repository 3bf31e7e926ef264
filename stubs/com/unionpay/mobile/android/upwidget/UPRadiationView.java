// Stand-in for the UnionPay SDK's UPRadiationView (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.mobile.android.upwidget;

public class UPRadiationView {
}
