package com.evtanix.android.service.push;

import android.os.Bundle;

/**
 * Holds the bundle of a push notification to jump to.
 */
public class PushJumpHolder {
    private Bundle mBundle;
    /**
     * volatile makes the double-checked lock in instance() publish a fully built object.
     */
    private static volatile PushJumpHolder mInstance;

    public static PushJumpHolder instance() {
        if (null == mInstance) {
            synchronized (PushJumpHolder.class) {
                if (null == mInstance) {
                    mInstance = new PushJumpHolder();
                }
            }
        }
        return mInstance;
    }

    /**
     * Holds only the latest bundle. A null bundle clears it, and access to it is not synchronized.
     */
    public void setPushBundle(Bundle bundle) {
        mBundle = bundle;
    }

    public Bundle getPushBundle() {
        return mBundle;
    }

}
