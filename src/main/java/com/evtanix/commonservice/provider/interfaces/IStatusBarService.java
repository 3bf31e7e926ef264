/*
 * Contract for applying one of two status bar styles to an activity, with a shared holder
 * singleton exposed as a constant.
 */
package com.evtanix.commonservice.provider.interfaces;

import android.app.Activity;

public interface IStatusBarService {
    enum StatusBarType {
        HEXIN,
        LOGIN
    }
    void setStatusBar(Activity activity, StatusBarType type);

    /**
     * Interface fields are implicitly public static final, so every implementer sees this same
     * instance.
     */
    StatusBarServiceHolder holder = StatusBarServiceHolder.instance;

    final class StatusBarServiceHolder {
        private StatusBarServiceHolder() {}
        final static StatusBarServiceHolder instance = new StatusBarServiceHolder();
    }
}
