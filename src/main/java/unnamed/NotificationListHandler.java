/*
 * Parses the message as a JSON array and stores its text under the user id, replacing that user's
 * earlier list.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/** Takes the notification list that a page sends for a user and keeps it in place of the stored one. */
public class NotificationListHandler {
    public static synchronized void saveNotificationList(String message, String userId) {
        try {
            JSONArray list = new JSONArray(message);
            NotificationHelper.prefs().edit().putString(userId, list.toString()).apply();
        } catch (JSONException e) {
            // The stored list is left as it was.
            Logger2.error("NotificationListHandler", "not a list: " + message);
        }
    }
}
