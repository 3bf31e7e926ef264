/*
 * Stand-in for the telecom sign-in SDK's settings store (a sign-in service's library, not rebuilt):
 * int values kept in the app's SharedPreferences file of the SDK.
 */
package cn.com.chinatelecom.account.api.d;

import android.content.Context;

public final class c {
    private static final String PREFS = "ct_account_api";

    private c() {
    }

    /** Saves an int value under the key. */
    public static void a(Context context, String key, int value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /** The int value under the key, or the default. */
    public static int b(Context context, String key, int defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
