// Stand-in for the Sina Weibo SDK 4.x (not served by Maven Central; the served 11.x has another API):
// the app's registration, and whether the Weibo client is installed.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) { authInfo = info; }

    public static AuthInfo getAuthInfo() { return authInfo; }

    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
