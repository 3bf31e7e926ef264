package unnamed;

import android.net.Uri;

/**
 * Helpers of the simulated gold account's phone binding: the parameter put into the verify-code URLs, and the
 * bound phone and account id kept in SharedPrefs ("sp_moni_gold"). Not known: whether the server wants the
 * parameter in another encoding; here it is URL-encoded when asked.
 */
public final class GoldAccountHelper {
    private static final String SP_NAME = "sp_moni_gold";

    private GoldAccountHelper() {
    }

    public static String encodeParam(String value, boolean urlEncode) {
        // Null becomes an empty parameter rather than the text "null".
        if (value == null) return "";
        return urlEncode ? Uri.encode(value) : value;
    }

    public static void saveAccount(String phone, String accountId) {
        // A null phone or account id is saved as empty text.
        SharedPrefsUtil.putString(SP_NAME, "phone", phone == null ? "" : phone);
        SharedPrefsUtil.putString(SP_NAME, "account_id", accountId == null ? "" : accountId);
    }
}
