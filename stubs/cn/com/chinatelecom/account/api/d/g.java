/*
 * Stand-in for the telecom sign-in SDK's server addresses (a sign-in service, not rebuilt):
 * c() is the report upload address, which is not in the tree, so it is empty and uploads fail
 * (the reports stay stored for a later try).
 */
package cn.com.chinatelecom.account.api.d;

public final class g {
    private g() {
    }

    public static String c() {
        return "";
    }
}
