/*
 * Every instance opens the same private preferences file, so values written through one are seen
 * by all.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's configuration properties (setting file "hexin_config"); "debug" = "1" turns debug mode on. */
public class ConfigManager3 {
    private final SharedPreferences prefs;

    public ConfigManager3(Context context) {
        prefs = context.getSharedPreferences("hexin_config", Context.MODE_PRIVATE);
    }

    public String getProperty(String key) {
        // A missing key reads as "", so debug mode stays off until "debug" is set to "1".
        return prefs.getString(key, "");
    }

    public void setProperty(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean isDebugMode() {
        return "1".equals(getProperty("debug"));
    }
}
