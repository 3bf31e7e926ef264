package unnamed;

import android.content.Context;

/** The last phone number that signed in with a check code, with its user id and country code (login preferences). */
public final class LoginRecordStore {
    public static final LoginRecordStore INSTANCE = new LoginRecordStore();
    /**
     * LoginRecordManager also writes the last login mode into this file.
     */
    static final String SP_NAME = "sp_name_newlogin";
    static final String KEY_MOBILE = "sp_key_last_mobile";
    static final String KEY_COUNTRY_CODE = "sp_key_last_country_code";

    private LoginRecordStore() {
    }

    public void save(String mobile, Context context, int userId, String countryCode) {
        SharedPrefsHelper.putString(context, SP_NAME, KEY_MOBILE, mobile);
        // The user id is stored as text; 0 means there was no numeric id.
        SharedPrefsHelper.putString(context, SP_NAME, "sp_key_last_mobile_userid", String.valueOf(userId));
        SharedPrefsHelper.putString(context, SP_NAME, KEY_COUNTRY_CODE, countryCode);
    }
}
