package com.evtanix.performancemonitor.securitymode;

import android.content.Context;

/** A repair the security mode runs after repeated crashes at start. */
public interface IStrategy {
    /**
     * doFix takes no context, so any context it needs must be kept in beforeFix.
     */
    void beforeFix(Context context);

    void doFix();
}
