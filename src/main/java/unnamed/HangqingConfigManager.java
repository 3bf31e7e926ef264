package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The client's identity for the quote servers: its channel values (sourceid, for, qsid, channelid ..., read
 * from the manifest's application meta-data; "" when not given) and its version and platform.
 */
public class HangqingConfigManager {

    /** This client's platform code (Android), as the app sends it in its urls. */
    public static final int PLATFORM_ANDROID = 1;

    private final Context context;
    private Bundle metaData;

    public HangqingConfigManager(Context context) {
        // The application context is kept when there is one, so the manager does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            ApplicationInfo info = this.context.getPackageManager()
                    .getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            metaData = null;
        }
    }

    /** A channel value of the client, "" when the manifest gives none. */
    public String getValue(String key) {
        // Values are read with Bundle.get and turned into text, so an integer 1 in the meta-data
        // comes back as "1". A null key gives "".
        Object value = metaData == null || key == null ? null : metaData.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public String getConfigValue(String key) {
        return getValue(key);
    }

    /** The app's version code (0 when unknown). */
    public static int getVersionCode() {
        // This method is static, so it reads AppContextHolder instead of the instance's context.
        // It returns 0 until that holder has a context.
        Context c = AppContextHolder.getContext();
        if (c == null) {
            return 0;
        }
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * All four of these return the same version code as getVersionCode().
     */
    public static int getVersion() { return getVersionCode(); }
    public static int getVersionId() { return getVersionCode(); }
    public static int getClientVersion() { return getVersionCode(); }
    public static int getAppVersionCode() { return getVersionCode(); }

    public static int getPlatformType() {
        return PLATFORM_ANDROID;
    }

    /** The first page's screen mode: 0, the normal one (no other mode is set up here). */
    public static int getScreenMode() {
        return 0;
    }

    public String getServerDebugInfo() {
        return "platform=" + PLATFORM_ANDROID + "\n";
    }

    public String getConfigDebugInfo() {
        return "version=" + getVersionCode() + "\n";
    }

    /** The channel values, one "key=value" a line. */
    public String getExtraDebugInfo() {
        StringBuilder sb = new StringBuilder();
        // When the manifest gives no meta-data, the result is the empty string.
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                sb.append(key).append('=').append(metaData.get(key)).append('\n');
            }
        }
        return sb.toString();
    }
}
