/*
 * Reads and writes one private SharedPreferences file through static helpers, each taking a
 * Context. Every write goes through apply, which updates the in-memory copy at once and saves to
 * disk in the background, so a read right after a write already sees the new value. clearConfig
 * wipes every key, after which each getter returns its default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.kaihu.model.TgDetail;

/**
 * The account-opening plug-in's stored settings ("kaihu_config" preferences): debug switches of the config
 * page, environment per broker, the promoter (tg) detail, the user's ids and phone, and the recording flags.
 */
public final class SpeakerUtil {
    private SpeakerUtil() {
    }

    /**
     * The file is looked up on every call, and the platform returns the same instance for the same
     * name, so edits from any helper land in one store.
     */
    private static SharedPreferences sp(Context c) {
        return c.getSharedPreferences("kaihu_config", Context.MODE_PRIVATE);
    }

    private static void put(Context c, String key, boolean v) {
        sp(c).edit().putBoolean(key, v).apply();
    }

    private static void put(Context c, String key, String v) {
        sp(c).edit().putString(key, v).apply();
    }

    public static String getString(Context c, String key, String def) {
        return sp(c).getString(key, def);
    }

    public static long getLong(Context c, String key, long def) {
        return sp(c).getLong(key, def);
    }

    /** The "exit the process on leaving" flag. */
    public static boolean getBoolean(Context c, boolean def) {
        // The caller chooses the value returned while the key has never been written, or after
        // clearConfig.
        return sp(c).getBoolean("kill_on_exit", def);
    }

    public static void setBoolean(Context c, boolean v) {
        put(c, "kill_on_exit", v);
    }

    public static void clearConfig(Context c) {
        sp(c).edit().clear().apply();
    }

    /** True while the plug-in runs inside the host app (the default), false when it runs on its own. */
    public static boolean isEmbedded(Context c) {
        // No method of this class writes this key, so without another writer, and after
        // clearConfig, it reads true.
        return sp(c).getBoolean("embedded", true);
    }

    public static boolean isChecked(Context c) {
        return sp(c).getBoolean("speaker_checked", false);
    }

    public static void setChecked(Context c) {
        put(c, "speaker_checked", true);
    }

    public static boolean hasDetectedFace(Context c) {
        return sp(c).getBoolean("face_detected", false);
    }

    public static void markFaceDetected(Context c) {
        put(c, "face_detected", true);
    }

    public static String getEnvironment(Context c, String code) {
        // Each broker code gets its own key; for example, code "123" is stored as "env_123". An
        // unknown code reads as the empty string.
        return getString(c, "env_" + code, "");
    }

    public static void setEnvironment(Context c, String code, String env) {
        put(c, "env_" + code, env);
    }

    public static void saveTgDetail(Context c, String qsId, String tgId, String tgName, String yybId) {
        // All four fields are written in one edit, so a reader never sees the id from one save
        // alongside the name from another.
        sp(c).edit().putString("tg_qsid", qsId).putString("tg_id", tgId).putString("tg_name", tgName)
                .putString("tg_yybid", yybId).apply();
    }

    /** The stored promoter detail, or null when none was saved. */
    public static TgDetail getTgDetail(Context c) {
        SharedPreferences p = sp(c);
        // The presence of the promoter id key stands for a saved detail. The other three fields
        // fall back to empty strings when missing.
        if (!p.contains("tg_id")) {
            return null;
        }
        TgDetail d = new TgDetail();
        d.setQsId(p.getString("tg_qsid", ""));
        d.setTgId(p.getString("tg_id", ""));
        d.setTgName(p.getString("tg_name", ""));
        d.setTgYybId(p.getString("tg_yybid", ""));
        return d;
    }

    /** The promoter detail set on the config page, used only while the test server is on. */
    public static TgDetail getTestTgDetail(Context c) {
        // The gate is the same flag that setServerTest writes; with it off, this returns null even
        // when a detail is saved.
        return sp(c).getBoolean("server_test", false) ? getTgDetail(c) : null;
    }

    public static String getThsUserId(Context c) {
        return getString(c, "user_id", "");
    }

    public static String getThsUserName(Context c) {
        return getString(c, "user_name", "");
    }

    public static void saveUserId(Context c, String id) {
        put(c, "user_id", id);
    }

    public static void saveUserName(Context c, String name) {
        put(c, "user_name", name);
    }

    public static void saveMobile(Context c, String phone) {
        put(c, "mobile", phone);
    }

    /**
     * savePhone and savePn both delegate to saveMobile, so all three write the same key and the
     * last call wins.
     */
    public static void savePhone(Context c, String phone) {
        saveMobile(c, phone);
    }

    public static void savePn(Context c, String phone) {
        saveMobile(c, phone);
    }

    public static void saveLastPhone(Context c, String phone) {
        // The last phone is kept under a different key from the mobile number, so saving one never
        // changes the other.
        put(c, "last_phone", phone);
    }

    public static void setPrivacyAgreed(Context c, boolean v) {
        put(c, "privacy_agreed", v);
    }

    public static void setPrivacyChecked(Context c, boolean v) {
        put(c, "privacy_checked", v);
    }

    public static void setServerTest(Context c, boolean v) {
        put(c, "server_test", v);
    }

    public static void setLogOpen(Context c, boolean v) {
        put(c, "log_open", v);
    }

    public static void setUmengOpen(Context c, boolean v) {
        put(c, "umeng_open", v);
    }

    public static void setLeakCanaryOpen(Context c, boolean v) {
        put(c, "leak_canary_open", v);
    }

    public static void setLocationErrorOpen(Context c, boolean v) {
        put(c, "location_error_open", v);
    }

    public static void setWhiteDevice(Context c, boolean v) {
        put(c, "white_device", v);
    }

    public static boolean isUiMonitorOpen(Context c, boolean def) {
        return sp(c).getBoolean("ui_monitor_open", def);
    }

    public static void setUiMonitorOpen(Context c, boolean v) {
        put(c, "ui_monitor_open", v);
    }

    public static long getUiMonitorTime(Context c, long def) {
        return sp(c).getLong("ui_monitor_time", def);
    }

    public static void setUiMonitorTime(Context c, long v) {
        sp(c).edit().putLong("ui_monitor_time", v).apply();
    }
}
