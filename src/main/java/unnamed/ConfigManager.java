/*
 * Keeps one shared instance created when the class loads, reads the open account-opening session's
 * broker id from the private "kaihu_session" preferences, and compares two broker ids; the
 * instance methods answer with fixed values.
 */
package unnamed;

import android.app.Activity;

/** Members whose job the callers do not show keep neutral values. */
public class ConfigManager {
    /**
     * Eager creation means getInstance never returns null.
     */
    private static final ConfigManager sInstance = new ConfigManager();
    public static ConfigManager getInstance() { return sInstance; }
    public boolean isLoaded() { return false; }
    public void load() {}
    /** The broker (qsId) of the open account-opening session ("" when none is open): what ConfigManager2 keeps. */
    public static String getQsId(Activity activity) {
        // A missing "qsid" key yields the empty string, which isSameQs never matches.
        return activity.getSharedPreferences("kaihu_session", android.content.Context.MODE_PRIVATE).getString("qsid", "");
    }
    public boolean isUpdated() { return false; }
    public void update() {}
    public boolean isInitialized() { return false; }
    public void init() {}
    public static void getChannelCode(Activity p0) {}
    public boolean isSaveAccountEnabled() { return false; }
    public String getValue(int p0) { return null; }
    /** Both name the same broker (an empty id matches none). */
    public static boolean isSameQs(String qsId, String other) { return qsId != null && !qsId.isEmpty() && qsId.equals(other); }
    public String getVoiceText() { return null; }
}
