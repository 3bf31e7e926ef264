/*
 * Reads and writes int and string values in a private SharedPreferences file named by the caller
 * on each call. The context must not be null.
 */
package com.evtanix.performancemonitor.utils;

import android.content.Context;

/** The monitor's own preference values. */
public final class SPUtils {
    private SPUtils() {
    }

    public static int getIntSPValue(Context context, String name, String key, int def) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static void saveIntSPValue(Context context, String name, String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a save already sees the new value.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static String getStringSPValue(Context context, String name, String key, String def) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, def);
    }

    /**
     * Gives null when the key is absent.
     */
    public static String getStringSPValue(Context context, String name, String key) {
        return getStringSPValue(context, name, key, null);
    }

    public static void saveStringSPValue(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void clear(Context context, String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
