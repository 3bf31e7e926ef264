package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.plat.kaihu.model.Qs;
import com.evtanix.plat.monitrade.R;

/**
 * The video witness's variants by broker (hang up on leaving, GBK answers, URL-encoded answers, rating mode,
 * seat name sent to the page...). Which brokers use which variant is not shown anywhere, so every broker takes
 * the standard path (each switch off); the prompt names the session's broker, else the app.
 */
public final class EnvUtils {
    private EnvUtils() {
    }

    /**
     * Every switch gives false for any broker and context, so callers always take the standard
     * path.
     */
    public static boolean isHangUpMode(Context c) { return false; }
    public static boolean isMidInfoScrollable(Context c) { return false; }
    public static boolean resetsLocalMediaOnEnter(Context c) { return false; }
    public static boolean resetsLocalCameraOnEnter(Context c) { return false; }
    public static boolean resetsLocalAudioOnEnter(Context c) { return false; }
    public static boolean resetsLocalStreamOnEnter(Context c) { return false; }
    public static boolean sendsSeatNameEvent(Context c) { return false; }
    public static boolean useGbkEncoding(Context c) { return false; }
    public static boolean needsUrlDecode(Context c) { return false; }
    public static boolean isVideoRateMode(Context c) { return false; }
    public static boolean keepPageOnUnverified(Context c) { return false; }

    public static String getVideoPromptName(Context c) {
        // The session's broker, looked up by its id. The app's name is used when none is found or
        // the broker has no name.
        Qs qs = RecordSettings.getInstance().getQs(ConfigManager2.getQsId(c));
        // c gives the app name on the fallback path, so it must not be null.
        return qs != null && !TextUtils.isEmpty(qs.getName()) ? qs.getName() : c.getString(R.string.app_name);
    }
}
