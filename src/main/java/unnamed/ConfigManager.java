package unnamed;

import android.app.Activity;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class ConfigManager {
    private static final ConfigManager sInstance = new ConfigManager();
    public static ConfigManager getInstance() { return sInstance; }
    public boolean isLoaded() { return false; }
    public void load() {}
    public static boolean getQsId(Activity p0) { return false; }
    public boolean isUpdated() { return false; }
    public void update() {}
    public boolean isInitialized() { return false; }
    public void init() {}
    public static void getChannelCode(Activity p0) {}
    public boolean isSaveAccountEnabled() { return false; }
    public String getValue(int p0) { return null; }
    public static boolean isSameQs(boolean p0, String p1) { return false; }
    public String getVoiceText() { return null; }
}
