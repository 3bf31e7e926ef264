package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the account-opening server's JSON answers; text that is not a JSON object gives an empty result. */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static ResponseResult parse(String text) {
        try {
            // Null text gives an empty result rather than a parse error.
            return new ResponseResult(text == null ? null : new JSONObject(text));
        } catch (JSONException e) {
            // Text that is not a JSON object also gives an empty result, so callers never see
            // null.
            return new ResponseResult(null);
        }
    }

    public static ResponseResult parseResult(String text) {
        return parse(text);
    }

    /** Keeps the user's information (the GetUserInfo answer) of the US opening, by the applicant's phone. */
    public static void saveUserInfo(com.evtanix.plat.android.DriveWealth.DriveWealthActivity activity, String text) {
        // The key is the account key plus "_user_info", and a later save for the same account
        // overwrites it.
        activity.getSharedPreferences("drivewealth_info", android.content.Context.MODE_PRIVATE).edit()
                .putString(activity.getAccountKey() + "_user_info", text).apply();
    }
}
