/*
 * Copies utdid, tid and userId out of the map, defaulting each to an empty string. It dispatches
 * them through InfoDispatcher with code 0 and returns DeviceIdStore's id for the context. Calls
 * run one at a time under the class lock.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UtdidReporter {
    public static synchronized String reportUserInfo(Context context, Map<String, String> map) {
        Map<String, String> userInfo = new HashMap<>();
        userInfo.put("utdid", StringUtils2.getString(map, "utdid", ""));
        userInfo.put("tid", StringUtils2.getString(map, "tid", ""));
        userInfo.put("userId", StringUtils2.getString(map, "userId", ""));
        InfoDispatcher.getInstance(context).dispatch(0, userInfo, null);
        return DeviceIdStore.getId(context);
    }
}
