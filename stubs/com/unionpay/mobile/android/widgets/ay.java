// Stand-in for the UnionPay SDK's ay (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.mobile.android.widgets;

public class ay {
}
