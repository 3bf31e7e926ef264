/*
 * Holds login-page hooks as one class with no fields, reached through three static instances.
 * Because there is no state, which instance a caller uses makes no difference to any result.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/** Members whose job the callers do not show keep neutral values. */
public class AccountManager5 {
    public boolean handleBackPressed() { return false; }
    public boolean shouldInterceptKeyEvent() { return false; }
    public Object requestCheckCode(Context p0, int p1, String p2, String p3, String p4, boolean p5) { return null; }
    public void requestVerifyCode(Context p0, int p1, String p2, String p3, String p4, boolean p5) {}
    public void bindPhone(Context p0, String p1, String p2, String p3, boolean p4) {}
    public void logout(Context p0) {}
    public void login(Context p0, String p1, String p2, String p3) {}
    /** Starts a third-party sign-in from the login page; the sign-in services are outside and not rebuilt, so nothing starts. */
    public static void login(Context p0) {}
    public void loginWeixin(Context p0, boolean p1) {}
    public void loginQq(Context p0) {}
    public void loginWeibo(Context p0) {}
    public boolean isLocked() { return false; }
    public boolean isInterceptingBack() { return false; }
    public void handleAuthResult(Object p0, Bundle p1) {}
    /**
     * Three distinct objects are created when the class loads. They behave the same, but identity
     * checks between INSTANCE, instance and Companion fail.
     */
    public static final AccountManager5 INSTANCE = new AccountManager5();
    public static final AccountManager5 instance = new AccountManager5();
    public static final AccountManager5 Companion = new AccountManager5();
}
