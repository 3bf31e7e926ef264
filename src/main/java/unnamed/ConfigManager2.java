package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.kaihu.model.Qs;
import com.evtanix.plat.kaihu.model.SessionInfo;

/**
 * The current account-opening session ("kaihu_session" preferences): which broker is open (set when a broker's
 * account opening is opened), the user and client ids, and the broker's H5 look.
 */
public final class ConfigManager2 {
    private final Context context;

    private ConfigManager2(Context context) {
        // Keeps the application context when there is one, so a held instance does not hold an
        // activity.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static ConfigManager2 get(Context c) {
        // A new instance on every call. All state lives in the preferences, so instances agree.
        return new ConfigManager2(c);
    }

    public static ConfigManager2 getConfig(Context c) {
        return get(c);
    }

    public static ConfigManager2 getInstance(Context c) {
        return get(c);
    }

    private static SharedPreferences sp(Context c) {
        return c.getSharedPreferences("kaihu_session", Context.MODE_PRIVATE);
    }

    public static String getQsId(Context c) {
        return sp(c).getString("qsid", "");
    }

    public static void setQsId(Context c, String qsId) {
        // apply writes to disk in the background, but a read through SharedPreferences right after
        // already sees the new value.
        sp(c).edit().putString("qsid", qsId).apply();
    }

    /** The user id saved at login, else the app user's id, else "". */
    public static String getUserId(Context c) {
        // An empty saved id falls back to the app user's id; if that is null too, the empty id is
        // returned.
        String id = SpeakerUtil.getThsUserId(c);
        if (id.isEmpty() && UserManager.INSTANCE.getUserId() != null) {
            id = UserManager.INSTANCE.getUserId();
        }
        return id;
    }

    /** This installation's client number, made once. */
    public static String getClientId(Context c) {
        SharedPreferences p = sp(c);
        String id = p.getString("client_id", null);
        // Made on first call and kept: clearUserConfig leaves it, so the id outlives logouts. It
        // is a random UUID without dashes, 32 hex characters.
        if (id == null) {
            id = java.util.UUID.randomUUID().toString().replace("-", "");
            p.edit().putString("client_id", id).apply();
        }
        return id;
    }

    /** Forgets the session's broker and user. */
    public static void clearUserConfig(Context c) {
        // Only the broker and user are reset; client_id, show_seat_name and the video keys stay.
        sp(c).edit().remove("qsid").apply();
        SpeakerUtil.saveUserId(c, "");
        SpeakerUtil.saveUserName(c, "");
    }

    /** Whether the broker with this id is of the given type (e.g. "59"). */
    public static boolean isFlagOn(String type, String qsId) {
        Qs qs = RecordSettings.getInstance().getQs(qsId);
        // An unknown qsId gives false; a null type throws.
        return qs != null && type.equals(qs.getType());
    }

    /** The H5 look of the session's broker, or null. */
    public Qs.H5Config getH5Config() {
        Qs qs = RecordSettings.getInstance().getQs(getQsId(context));
        return qs == null ? null : qs.getH5Config();
    }

    /** Whether the video witness shows the agent's seat name. */
    public boolean isShowSeatName() {
        return sp(context).getBoolean("show_seat_name", false);
    }

    /** The video session kept in the session preferences (keys video_session_id, video_pwd, video_port, seat_type, video_ready). */
    public static SessionInfo getSessionInfo(Context c) {
        SharedPreferences p = sp(c);
        // Missing keys read as "", 0 and false, so an absent session still yields an object, never
        // null.
        return new SessionInfo(p.getString("video_session_id", ""), p.getString("video_pwd", ""),
                p.getInt("video_port", 0), p.getInt("seat_type", 0), p.getBoolean("video_ready", false));
    }
}
