/*
 * Reads and writes string values in a named SharedPreferences file opened with mode 0
 * (MODE_PRIVATE). putAll writes every map entry through one editor and a blocking commit. Existing
 * keys that are not in the map are kept.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class SharedPrefs {
    public static String getPref(Context context, String group, String key, String defaultValue) {
        return context.getSharedPreferences(group, 0).getString(key, defaultValue);
    }

    public static void putAll(Context context, String group, Map<String, String> dictionary) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(group, 0)
                .edit();
        if (null == editor) return;
        for (String key : dictionary.keySet()) {
            editor.putString(key, dictionary.get(key));
        }
        editor.commit();
    }
}
