package unnamed;

import android.content.Context;

/** The phone number and country code of the last check-code login (saved by LoginRecordStore), to fill the login page. */
public final class LoginCache {
    public static final LoginCache instance = new LoginCache();

    private LoginCache() {
    }

    public String getLastPhoneNumber(Context context) {
        // Shares SP_NAME and its keys with LoginRecordStore, so renaming them there changes what
        // this reads.
        return SharedPrefsHelper.getString(context, LoginRecordStore.SP_NAME, LoginRecordStore.KEY_MOBILE);
    }

    public String getLastCountryCode(Context context) {
        return SharedPrefsHelper.getString(context, LoginRecordStore.SP_NAME, LoginRecordStore.KEY_COUNTRY_CODE);
    }
}
