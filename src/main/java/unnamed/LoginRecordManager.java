package unnamed;

import android.content.Context;

/**
 * Records a successful login: the phone number and country code (LoginRecordStore) and the login
 * mode, which LoginViewModel.getLastLoginMode reads back (sp_key_last_loginsuc_loginmode).
 */
public final class LoginRecordManager {
    static final String KEY_LAST_MODE = "sp_key_last_loginsuc_loginmode";

    private LoginRecordManager() {
    }

    public static void recordLogin(String mobile, Context context, int loginMode, String countryCode) {
        // The user id stays 0 when it is missing or not a number.
        int userId = 0;
        try {
            userId = Integer.parseInt(com.evtanix.middleware.MiddlewareProxy.getUserId());
        } catch (RuntimeException ignored) {
            // no numeric user id yet
        }
        LoginRecordStore.INSTANCE.save(mobile, context, userId, countryCode);
        // The mode is stored in the same preferences file as LoginRecordStore's record.
        SharedPrefsHelper.putInt(context, LoginRecordStore.SP_NAME, KEY_LAST_MODE, loginMode);
    }
}
