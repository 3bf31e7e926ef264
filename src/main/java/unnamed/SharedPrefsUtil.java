package unnamed;

import android.content.Context;

/** Named SharedPreferences values; the same store as {@link SharedPrefsHelper}. */
public final class SharedPrefsUtil {
    private SharedPrefsUtil() {
    }

    /**
     * Each method passes straight to SharedPrefsHelper, so a null Context means the application's
     * and missing keys give the same defaults.
     */
    public static boolean getBoolean(Context c, String name, String key, boolean def) { return SharedPrefsHelper.getBoolean(c, name, key, def); }
    public static boolean getBoolean(String name, String key, boolean def) { return SharedPrefsHelper.getBoolean(name, key, def); }
    public static int getInt(Context c, String name, String key, int def) { return SharedPrefsHelper.getInt(c, name, key, def); }
    public static int getInt(String name, String key, int def) { return SharedPrefsHelper.getInt(name, key, def); }
    public static long getLong(Context c, String name, String key) { return SharedPrefsHelper.getLong(c, name, key); }
    /**
     * A missing key reads as 0.
     */
    public static long getLong(String name, String key) { return SharedPrefsHelper.getLong(name, key); }
    public static String getString(Context c, String name, String key, String def) { return SharedPrefsHelper.getString(c, name, key, def); }
    /**
     * A missing key reads as null.
     */
    public static String getString(String name, String key) { return SharedPrefsHelper.getString(name, key); }
    public static void putBoolean(Context c, String name, String key, boolean v) { SharedPrefsHelper.putBoolean(c, name, key, v); }
    public static void putBoolean(String name, String key, boolean v) { SharedPrefsHelper.putBoolean(name, key, v); }
    public static void putInt(Context c, String name, String key, int v) { SharedPrefsHelper.putInt(c, name, key, v); }
    public static void putInt(String name, String key, int v) { SharedPrefsHelper.putInt(name, key, v); }
    public static void putLong(Context c, String name, String key, long v) { SharedPrefsHelper.putLong(c, name, key, v); }
    public static void putLong(String name, String key, long v) { SharedPrefsHelper.putLong(name, key, v); }
    /**
     * Text is written only through the form without a Context here; SharedPrefsHelper has the
     * Context one.
     */
    public static void putString(String name, String key, String v) { SharedPrefsHelper.putString(name, key, v); }
}
