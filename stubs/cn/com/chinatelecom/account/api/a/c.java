/*
 * Stand-in for the telecom sign-in SDK's Base64 codec (a sign-in service's library, not rebuilt):
 * a(String) decodes Base64 text, as the report uploader reads its stored reports.
 */
package cn.com.chinatelecom.account.api.a;

import android.util.Base64;

public final class c {
    private c() {
    }

    public static byte[] a(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
