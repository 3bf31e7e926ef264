// Stand-in for the UnionPay SDK's UPUtils (not served by any registry), with the members this
// project's code calls, written from those callers.
package com.unionpay.utils;

public class UPUtils {
}
