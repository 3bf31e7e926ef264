package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in the named preference files of the app (file name, key, value). */
public final class SharedPreferencesUtil {
    private SharedPreferencesUtil() {
    }

    private static SharedPreferences prefs(String name) {
        // The application's Context is used, so no Activity is needed; MODE_PRIVATE keeps the file
        // to this app.
        return AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The saved text, or null when none is saved. */
    public static String getString(String name, String key) {
        return prefs(name).getString(key, null);
    }

    public static void saveString(String name, String key, String value) {
        // apply writes to disk in the background; a read right after already sees the value.
        prefs(name).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String name, String key, boolean defaultValue) {
        return prefs(name).getBoolean(key, defaultValue);
    }

    public static void saveBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String name, String key, boolean value) {
        saveBoolean(name, key, value);
    }
}
