package cn.com.chinatelecom.account.api;

import android.content.Context;

/**
 * Stand-in for the telecom one-click sign-in SDK's entry (a sign-in service, not rebuilt): it only
 * keeps the application context the SDK's report uploader (d.f) uses. No sign-in is offered.
 */
public final class CtAuth {
    public static Context mContext;

    private CtAuth() {
    }
}
