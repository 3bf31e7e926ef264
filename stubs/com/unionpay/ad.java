// Stand-in for the UnionPay SDK's ad (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay;

public interface ad {
}
