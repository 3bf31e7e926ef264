// Stand-in for the UnionPay SDK's ap (not served by any registry): the type only.
// Its members are called only from UnionPay's own inner classes that were left in unnamed/, which
// nothing calls.
package com.unionpay.mobile.android.widgets;

public class ap {
}
