/*
 * Keeps the context, device id and app key in static fields; each getter returns null until
 * initialize runs.
 */
package com.zenvivo.recognize.library;

import android.content.Context;

/** Holds what {@link RecognizeSdk#init} was given, for the recognizer's sessions. */
public final class SdkInitializer {
    private static Context appContext;
    private static String deviceId;
    private static String appKey;

    private SdkInitializer() {
    }

    public static synchronized void initialize(Context context, String device, String key) {
        // Prefers the application context so a passed Activity isn't held statically; falls back
        // to the given context when that is null.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        deviceId = device;
        appKey = key;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getAppKey() {
        return appKey;
    }
}
