package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

/**
 * The debug switches of the config page, read from the "kaihu_config" preferences that
 * {@link SpeakerUtil} writes them to. The page shows them only in a debuggable build.
 */
public final class DebugConfig {
    /** When set, the plug-in stock headline asks under the fixed frame 2201 instead of the page's. */
    public static boolean useFixedFrameId = false;

    private static DebugConfig instance;
    private final SharedPreferences prefs;

    private DebugConfig(Context context) {
        // Using the application context keeps a passed-in activity from being held by the
        // singleton.
        prefs = context.getApplicationContext().getSharedPreferences("kaihu_config", Context.MODE_PRIVATE);
    }

    /**
     * This is synchronized so that two first callers share one instance. The context of later
     * calls is ignored.
     */
    public static synchronized DebugConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DebugConfig(context);
        }
        return instance;
    }

    /** True in a debuggable build. */
    public static boolean isDebugEnabled(Context context) {
        // This reads only the build's debuggable flag. The stored switches are not consulted.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Each switch is off when it has never been written.
     */
    public boolean isLogOpen() { return prefs.getBoolean("log_open", false); }
    public boolean isServerTest() { return prefs.getBoolean("server_test", false); }
    public boolean isLeakCanaryOpen() { return prefs.getBoolean("leak_canary_open", false); }
    public boolean isUmengOpen() { return prefs.getBoolean("umeng_open", false); }
    public boolean isWhiteDevice() { return prefs.getBoolean("white_device", false); }
    public boolean isUiMonitorOpen() { return prefs.getBoolean("ui_monitor_open", false); }
    public boolean isLocationErrorOpen() { return prefs.getBoolean("location_error_open", false); }
}
