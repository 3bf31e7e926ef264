package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

/**
 * Reads and writes values in the app's named SharedPreferences files: each call names the file
 * and the key. The forms without a Context use the application's.
 */
public final class SharedPrefsHelper {
    private SharedPrefsHelper() {
    }

    private static SharedPreferences sp(Context context, String name) {
        Context c = context != null ? context : HexinApplication.getInstance();
        return c.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // ---- with a Context ----

    public static boolean getBoolean(Context c, String name, String key, boolean def) { return sp(c, name).getBoolean(key, def); }
    public static int getInt(Context c, String name, String key, int def) { return sp(c, name).getInt(key, def); }
    public static long getLong(Context c, String name, String key) { return sp(c, name).getLong(key, 0L); }
    public static String getString(Context c, String name, String key, String def) { return sp(c, name).getString(key, def); }
    public static String getString(Context c, String name, String key) { return getString(c, name, key, null); }

    public static void putBoolean(Context c, String name, String key, boolean value) { sp(c, name).edit().putBoolean(key, value).apply(); }
    public static void putInt(Context c, String name, String key, int value) { sp(c, name).edit().putInt(key, value).apply(); }
    public static void putLong(Context c, String name, String key, long value) { sp(c, name).edit().putLong(key, value).apply(); }
    public static void putString(Context c, String name, String key, String value) { sp(c, name).edit().putString(key, value).apply(); }

    public static boolean loadBoolean(Context c, String name, String key, boolean def) { return getBoolean(c, name, key, def); }
    public static int getSpInt(Context c, String name, String key, int def) { return getInt(c, name, key, def); }
    public static int loadInt(Context c, String name, String key, int def) { return getInt(c, name, key, def); }
    public static int readInt(Context c, String name, String key, int def) { return getInt(c, name, key, def); }
    public static String readString(Context c, String name, String key) { return getString(c, name, key); }

    public static void put(Context c, String name, String key, String value) { putString(c, name, key, value); }
    public static void putSpInt(Context c, String name, String key, int value) { putInt(c, name, key, value); }
    public static void saveBoolean(Context c, String name, String key, boolean value) { putBoolean(c, name, key, value); }
    public static void setBoolean(Context c, String name, String key, boolean value) { putBoolean(c, name, key, value); }
    public static void saveInt(Context c, String name, String key, int value) { putInt(c, name, key, value); }
    public static void writeInt(Context c, String name, String key, int value) { putInt(c, name, key, value); }
    public static void saveValue(Context c, String name, String key, int value) { putInt(c, name, key, value); }
    public static void saveLong(Context c, String name, String key, long value) { putLong(c, name, key, value); }
    public static void saveString(Context c, String name, String key, String value) { putString(c, name, key, value); }
    public static void saveValue(Context c, String name, String key, String value) { putString(c, name, key, value); }

    // ---- with the application's Context ----

    public static boolean getBoolean(String name, String key, boolean def) { return getBoolean(null, name, key, def); }
    public static int getInt(String name, String key, int def) { return getInt(null, name, key, def); }
    public static long getLong(String name, String key) { return getLong(null, name, key); }
    public static String getString(String name, String key) { return getString(null, name, key); }

    public static void putBoolean(String name, String key, boolean value) { putBoolean(null, name, key, value); }
    public static void putInt(String name, String key, int value) { putInt(null, name, key, value); }
    public static void putLong(String name, String key, long value) { putLong(null, name, key, value); }
    public static void putString(String name, String key, String value) { putString(null, name, key, value); }

    public static boolean getGlobalBoolean(String name, String key, boolean def) { return getBoolean(name, key, def); }
    public static boolean readBoolean(String name, String key, boolean def) { return getBoolean(name, key, def); }
    public static int readInt(String name, String key, int def) { return getInt(name, key, def); }
    public static String get(String name, String key) { return getString(name, key); }

    public static void put(String name, String key, String value) { putString(name, key, value); }
    public static void putGlobalBoolean(String name, String key, boolean value) { putBoolean(name, key, value); }
    public static void saveBoolean(String name, String key, boolean value) { putBoolean(name, key, value); }
    public static void writeBoolean(String name, String key, boolean value) { putBoolean(name, key, value); }
    public static void save(String name, String key, int value) { putInt(name, key, value); }
    public static void save(String name, String key, String value) { putString(name, key, value); }
    public static void saveInt(String name, String key, int value) { putInt(name, key, value); }
    public static void writeInt(String name, String key, int value) { putInt(name, key, value); }
    public static void saveString(String name, String key, String value) { putString(name, key, value); }
    public static void saveValue(String name, String key, long value) { putLong(name, key, value); }
}
