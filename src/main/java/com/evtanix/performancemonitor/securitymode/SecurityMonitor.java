package com.evtanix.performancemonitor.securitymode;

import android.content.Context;

/** Entry of the security mode: keeps the app context and its configuration, and starts the mode. */
public final class SecurityMonitor {
    public static Context mContext;
    private static SecurityModeConfig config;

    private SecurityMonitor() {
    }

    public static void build(Context context, SecurityModeConfig modeConfig) {
        // Falls back to the given context when it has no application context yet.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = modeConfig;
    }

    public static void start() {
        // Does nothing until build has given a context and a non-null config.
        if (mContext != null && config != null) {
            SecurityMode.getInstance().start(config);
        }
    }
}
