// Stand-in for the UnionPay SDK's ad (not served by any registry): the type only.
// Its members are called only from UnionPay's own inner classes that were left in unnamed/, which
// nothing calls.
package com.unionpay;

public interface ad {
}
