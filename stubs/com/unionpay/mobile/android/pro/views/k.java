// Stand-in for the UnionPay SDK's k (not served by any registry): the type only.
// Its members are called only from UnionPay's own inner classes that were left in unnamed/, which
// nothing calls.
package com.unionpay.mobile.android.pro.views;

public class k {
}
