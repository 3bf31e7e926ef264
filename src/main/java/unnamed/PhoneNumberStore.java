/*
 * A singleton that splits its data between the "user_phone" preferences (mobile, country, bind
 * phone, bind country, nickname) and fields held only in memory (the country codes picked this
 * session, the waiting indicator tip and the name state). Stored values are read through
 * SharedPreferencesUtil on every call. The in-memory country code, while set, hides the stored
 * one.
 */
package unnamed;

import android.text.TextUtils;

/**
 * The signed-in user's contact details kept on the phone: the bound mobile number and its country
 * code, the country code picked on the bind page, the nickname, and the cloud indicator (1 wr,
 * 2 kdj, 3 rsi, 4 macd) whose tip waits for a login. Values live in the "user_phone" preferences;
 * clear() drops them all when the user signs out, clearCache() only the session values.
 */
public final class PhoneNumberStore {
    public static final PhoneNumberStore INSTANCE = new PhoneNumberStore();
    /**
     * A second name for the same object.
     */
    public static final PhoneNumberStore instance = INSTANCE;
    private static final String SP = "user_phone";
    private static final String KEY_MOBILE = "mobile", KEY_COUNTRY = "country", KEY_BIND_PHONE = "bind_phone",
            KEY_BIND_COUNTRY = "bind_country", KEY_NICKNAME = "nickname";
    private String selectedCountryCode;
    private String countryCode;
    private int indicatorTip;
    private int nameState = -1;

    private PhoneNumberStore() {
    }

    /** A cloud indicator link was opened while signed out: its tip waits for the login. */
    public void showIndicatorTip(int indicator) { indicatorTip = indicator; }
    /** The waiting indicator tip (0 for none); reading it clears it. */
    public int takeIndicatorTip() { int t = indicatorTip; indicatorTip = 0; return t; }

    /** Saves the mobile number and its country code (the country only when given or forced). */
    public void saveMobile(String mobile, String country, boolean force) {
        SharedPreferencesUtil.saveString(SP, KEY_MOBILE, mobile);
        // An empty country keeps the stored one unless force is set; with force, the given value
        // is written even when it is empty or null.
        if (force || !TextUtils.isEmpty(country)) SharedPreferencesUtil.saveString(SP, KEY_COUNTRY, country);
    }
    /**
     * Asks the user-info server for the user's bound mobile, which would replace the stored one. That server is
     * part of the sign-in service, which is not rebuilt: this stand-in sends nothing and the stored number stays.
     */
    public void queryPhoneNumber() {
    }

    /**
     * Writes only the number and leaves the stored country as it was.
     */
    public void setMobile(String mobile) { SharedPreferencesUtil.saveString(SP, KEY_MOBILE, mobile); }
    public String getMobile() { return SharedPreferencesUtil.getString(SP, KEY_MOBILE); }
    public void saveBindPhone(String phone, String country, boolean force) {
        SharedPreferencesUtil.saveString(SP, KEY_BIND_PHONE, phone);
        // Follows the same rule as saveMobile, for the bind-page keys.
        if (force || !TextUtils.isEmpty(country)) SharedPreferencesUtil.saveString(SP, KEY_BIND_COUNTRY, country);
    }
    public void setLastBindPhone(String phone) { SharedPreferencesUtil.saveString(SP, KEY_BIND_PHONE, phone); }
    public String getLastBindPhone() { return SharedPreferencesUtil.getString(SP, KEY_BIND_PHONE); }
    /**
     * Held in memory only: it overrides getCountryCode until clearCache or clear, and is never
     * saved.
     */
    public void setCountryCode(String code) { countryCode = code; }
    /**
     * Example: after setCountryCode("44") this returns "44" whatever is stored; after clearCache
     * it returns the stored country again.
     */
    public String getCountryCode() { return countryCode != null ? countryCode : SharedPreferencesUtil.getString(SP, KEY_COUNTRY); }
    public void setSelectedCountryCode(String code) { selectedCountryCode = code; }
    public String getSelectedCountryCode() { return selectedCountryCode; }
    public void setNickname(String nickname) { SharedPreferencesUtil.saveString(SP, KEY_NICKNAME, nickname); }
    public String getNickname() { return SharedPreferencesUtil.getString(SP, KEY_NICKNAME); }
    /** The user name changed: the stored name state goes back to unknown (-1). */
    public void setNameState(int state) { nameState = state; }

    /** Session values only: the picked country codes and the waiting tip. */
    public void clearCache() { selectedCountryCode = null; countryCode = null; indicatorTip = 0; }
    /** Signed out: everything. */
    public void clear() {
        // Drops the memory values first, then writes null under every stored key.
        clearCache();
        for (String key : new String[]{KEY_MOBILE, KEY_COUNTRY, KEY_BIND_PHONE, KEY_BIND_COUNTRY, KEY_NICKNAME}) {
            SharedPreferencesUtil.saveString(SP, key, null);
        }
    }
}
