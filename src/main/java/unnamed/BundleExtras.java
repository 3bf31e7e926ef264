/*
 * Reads Bundle and Intent extras so that a null bundle or intent, a missing key, a value of
 * another type or a runtime failure while reading all give a default instead of an exception.
 * Every typed getter goes through get(Bundle, key), and the Intent overloads first fetch the
 * extras through extras(). All failure handling therefore lives in those two places. The *Extra
 * and other alias names only forward to the core getters.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/** Reads extras of a Bundle or Intent without failing on a missing bundle or a bad parcel. */
public final class BundleExtras {
    private BundleExtras() {
    }

    /**
     * getExtras can throw while unparcelling a bad bundle; that case is treated like an intent
     * with no extras.
     */
    private static Bundle extras(Intent intent) {
        try {
            return intent == null ? null : intent.getExtras();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Returns the raw value so the typed getters can do their own instanceof check; a read failure
     * counts as absent.
     */
    public static Object get(Bundle b, String key) {
        try {
            return b == null ? null : b.get(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Object getObject(Bundle b, String key) {
        return get(b, key);
    }

    public static Object get(Intent intent, String key) {
        return get(extras(intent), key);
    }

    public static Object getObjectExtra(Intent intent, String key) {
        return get(intent, key);
    }

    public static String getString(Bundle b, String key) {
        Object v = get(b, key);
        return v instanceof String ? (String) v : null;
    }

    public static String getString(Intent intent, String key) {
        return getString(extras(intent), key);
    }

    public static String getStringExtra(Intent intent, String key) {
        return getString(intent, key);
    }

    public static int getInt(Bundle b, String key, int def) {
        Object v = get(b, key);
        // Only an Integer passes. A stored Long or the String "5" gives def and is not converted.
        return v instanceof Integer ? (Integer) v : def;
    }

    public static int getInt(Bundle b, String key) {
        return getInt(b, key, 0);
    }

    public static int getInt(Intent intent, String key, int def) {
        return getInt(extras(intent), key, def);
    }

    public static int getIntExtra(Intent intent, String key, int def) {
        return getInt(intent, key, def);
    }

    public static boolean getBoolean(Bundle b, String key, boolean def) {
        Object v = get(b, key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public static boolean getBoolean(Bundle b, String key) {
        return getBoolean(b, key, false);
    }

    public static boolean getBoolean(Intent intent, String key, boolean def) {
        return getBoolean(extras(intent), key, def);
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean def) {
        return getBoolean(intent, key, def);
    }

    public static Serializable getSerializable(Bundle b, String key) {
        Object v = get(b, key);
        // Arrays and Strings are Serializable too, so any such value under the key is returned,
        // and the caller must still cast it.
        return v instanceof Serializable ? (Serializable) v : null;
    }

    public static int[] getIntArray(Bundle b, String key) {
        Object v = get(b, key);
        return v instanceof int[] ? (int[]) v : null;
    }

    public static int[] getIntArrayExtra(Intent intent, String key) {
        return getIntArray(extras(intent), key);
    }

    public static String[] getStringArray(Bundle b, String key) {
        Object v = get(b, key);
        return v instanceof String[] ? (String[]) v : null;
    }

    public static int getIntValue(Bundle b, String key) {
        return getInt(b, key);
    }

    public static boolean getFlag(Bundle b, String key) {
        return getBoolean(b, key);
    }

    /**
     * A bundle that fails to unparcel counts as empty.
     */
    public static boolean isEmpty(Bundle b) {
        try {
            return b == null || b.isEmpty();
        } catch (RuntimeException e) {
            return true;
        }
    }

    public static void remove(Bundle b, String key) {
        if (b != null) {
            b.remove(key);
        }
    }

    public static boolean hasExtra(Intent intent, String key) {
        // containsKey is true even when the key maps to null, so hasExtra can be true while get
        // returns null.
        Bundle b = extras(intent);
        try {
            return b != null && b.containsKey(key);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
