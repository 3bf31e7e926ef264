package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * What the US account applicant has entered, kept per applicant key (the phone entered) in the
 * "drivewealth_info" preferences as JSON, so the pages show it again. Personal data not entered on this
 * phone is read from the server's GetUserInfo answer kept there (ResponseParser.saveUserInfo); that answer's
 * key names are not known: it is read with the field names of PersonalInfoData.
 */
public final class CompanyInfoStore {
    private static final Gson GSON = new Gson();

    private CompanyInfoStore() {
    }

    private static <T> T load(Context c, String key, String kind, Class<T> type) {
        // The preference name is the applicant key and the kind joined by "_": key "k" and kind
        // "company_info" give "k_company_info". A missing entry loads as null.
        String json = c.getSharedPreferences("drivewealth_info", Context.MODE_PRIVATE).getString(key + "_" + kind, null);
        try {
            return json == null ? null : GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            // A value that is not valid JSON for the type reads as nothing saved, so the page
            // opens empty instead of failing.
            return null;
        }
    }

    private static void save(Context c, String key, String kind, Object data) {
        // apply() writes to disk later, but the preferences in memory change at once, so a load
        // right after sees the new value.
        c.getSharedPreferences("drivewealth_info", Context.MODE_PRIVATE).edit().putString(key + "_" + kind, GSON.toJson(data)).apply();
    }

    public static CompanyInfoData loadCompanyInfo(Context c, String key) {
        return load(c, key, "company_info", CompanyInfoData.class);
    }

    public static void saveCompanyInfo(Context c, String key, CompanyInfoData data) {
        save(c, key, "company_info", data);
    }

    public static PersonalInfoData loadPersonalInfo(Context c, String key) {
        PersonalInfoData data = load(c, key, "person_info", PersonalInfoData.class);
        // What was entered on this phone wins. Only when nothing was saved does the server's
        // answer fill the page.
        return data != null ? data : load(c, key, "user_info", PersonalInfoData.class);
    }

    public static void savePersonInfo(Context c, String key, PersonalInfoData data) {
        save(c, key, "person_info", data);
    }

    public static LoginAccount loadLoginAccount(Context c, String key) {
        return load(c, key, "login_account", LoginAccount.class);
    }

    public static void saveLoginAccount(Context c, String key, LoginAccount account) {
        save(c, key, "login_account", account);
    }

    public static InvestmentInfo loadInvestmentInfo(Context c, String key) {
        return load(c, key, "investment_info", InvestmentInfo.class);
    }

    public static void saveInvestmentInfo(Context c, String key, InvestmentInfo info) {
        save(c, key, "investment_info", info);
    }

    /**
     * Asks the server for the applicant's GetUserInfo answer again and keeps it (ResponseParser.saveUserInfo),
     * so the pages read the status as it is now; a failed request keeps the old answer.
     */
    public static void refreshVerifyStatus(final com.evtanix.plat.android.DriveWealth.DriveWealthActivity activity, String key) {
        // "action=GetUserInfo" is appended directly, so the configured URL must already end ready
        // for a query parameter.
        String url = ResourceManager.getInstance().getString(com.evtanix.plat.monitrade.R.string.meigu_kaihu_url) + "action=GetUserInfo";
        HttpPoster.post(url, new java.util.HashMap<String, String>(), new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                ResponseParser.saveUserInfo(activity, result);
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /** The signature of an application the server has on record (from its GetUserInfo answer), or null. */
    public static SignatureInfo getSignatureInfo(Context c, String key) {
        // This reads the same "user_info" JSON as loadPersonalInfo's fallback, mapped onto
        // SignatureInfo's field names.
        return load(c, key, "user_info", SignatureInfo.class);
    }
}
