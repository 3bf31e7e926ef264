package unnamed;

/**
 * Locally set overrides for the user control (gray release) checks: an action ("scheme" or
 * "switch") and a broker id that replace what a page sends, and a suffix for the control's web
 * requests (nothing in the tree sends them yet). Kept in the "user_ctrl" preferences.
 */
public final class UserCtrlConfig {
    private static final String SP = "user_ctrl";
    private static final String KEY_ACTION = "custom_action";
    private static final String KEY_QSID = "custom_qsid";
    private static final String KEY_SUFFIX = "web_req_suffix";

    private UserCtrlConfig() {
    }

    public static String getUserAction() {
        return getCustomAction();
    }

    public static String getUserBroker() {
        return getCustomQsId();
    }

    public static String getCustomAction() {
        return SharedPreferencesUtil.getString(SP, KEY_ACTION);
    }

    public static void setCustomAction(String action) {
        SharedPreferencesUtil.saveString(SP, KEY_ACTION, action);
    }

    public static String getCustomQsId() {
        return SharedPreferencesUtil.getString(SP, KEY_QSID);
    }

    public static void setCustomQsId(String qsId) {
        SharedPreferencesUtil.saveString(SP, KEY_QSID, qsId);
    }

    public static String getWebReqSuffix() {
        String suffix = SharedPreferencesUtil.getString(SP, KEY_SUFFIX);
        return suffix == null ? "" : suffix;
    }

    public static void setWebReqSuffix(String suffix) {
        SharedPreferencesUtil.saveString(SP, KEY_SUFFIX, suffix);
    }

    /** The overrides in force, one per line. */
    public static String getConfigInfo() {
        return "action:\t" + getCustomAction() + "\nqsid:\t" + getCustomQsId() + "\nwebReqSuffix:\t" + getWebReqSuffix();
    }
}
