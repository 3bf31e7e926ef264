package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evtanix.plat.android.HexinApplication;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds the behaviour-log entries (JSON objects as text) that the app saves for statistics. */
public final class MapStringUtil {
    private MapStringUtil() {
    }

    /** The map as a JSON object. */
    public static String mapToString(Map<String, String> map) {
        // A null map gives "{}", an empty object.
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    /** One web action's result: its name, the fund key, 1 or 0, and the error when it failed. */
    public static Map<String, String> buildMap(String action, String fundKey, boolean success,
                                               String errorCode, String errorDesc) {
        // A linked map keeps the keys in put order, and the JSON follows that order.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("action", action);
        map.put("fundkey", fundKey);
        map.put("result", success ? "1" : "0");
        // The error fields appear only on failure; on success they are left out, not sent empty.
        if (!success) {
            map.put("errorcode", errorCode);
            map.put("errordes", errorDesc);
        }
        // Milliseconds since 1970 UTC at the moment the entry is built.
        map.put("time", String.valueOf(System.currentTimeMillis()));
        return map;
    }

    /** The result of verifying the phone number. */
    public static String build(boolean verified) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("action", "verify_phone");
        map.put("result", verified ? "1" : "0");
        map.put("time", String.valueOf(System.currentTimeMillis()));
        return mapToString(map);
    }

    /** What the user did with a push message. */
    public static String buildBehaviorString(long pushId, String domain, int action, String behavior, int pushType) {
        // Numbers are stored as decimal text, so every value in the entry is a string.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("pushid", String.valueOf(pushId));
        map.put("domain", domain);
        map.put("action", String.valueOf(action));
        map.put("behavior", behavior);
        map.put("pushtype", String.valueOf(pushType));
        map.put("time", String.valueOf(System.currentTimeMillis()));
        return mapToString(map);
    }

    /** A plug-in's error. */
    public static String buildPluginErrorInfo(String pluginId, String version, String errorMsg, String errorCode,
                                              String stackTrace, String behaviorId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("pluginid", pluginId);
        map.put("version", version);
        map.put("errormsg", errorMsg);
        map.put("errorcode", errorCode);
        map.put("stack", stackTrace);
        map.put("behaviorid", behaviorId);
        map.put("time", String.valueOf(System.currentTimeMillis()));
        return mapToString(map);
    }

    /** The SIM's operator and state, to tell when the card changed. */
    public static String getSimCardInfo() {
        Context context = HexinApplication.getInstance();
        // No application context or no telephony service gives empty text.
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        // Operator, SIM state and phone count, joined by "|". getPhoneCount needs API level 23.
        return tm.getSimOperator() + "|" + tm.getSimState() + "|" + tm.getPhoneCount();
    }
}
