package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The web pages' notifications of each user, kept as a JSON array in the preferences
 * "hx_web_notifications" under the user id.
 */
public class NotificationHelper {
    static final String SP_NAME = "hx_web_notifications";

    static SharedPreferences prefs() {
        return HexinApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The user's notifications (empty when there are none). */
    public static JSONArray getNotifications(String userId) {
        try {
            // An unknown user reads "[]"; a stored value that is not a JSON array also gives an
            // empty list.
            return new JSONArray(prefs().getString(userId, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** Adds a page's message to the user's notifications. */
    public static synchronized void addNotification(String message, String userId) {
        // Synchronized so that two adds cannot both read the old list, with one message lost.
        JSONArray list = getNotifications(userId);
        list.put(message);
        // apply writes to disk later, but the next getNotifications already sees the new list.
        prefs().edit().putString(userId, list.toString()).apply();
    }
}
