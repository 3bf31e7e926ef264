package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The K-line buy/sell point guide: whether the K-line shows the points (the tech setting's switch), and
 * which guide is due. Without a logged-in trade account it is the login guide (type 2), once a day (the
 * tool bar keeps the date it was shown); with one, the plain guide (type 1), shown once. -1: none.
 * Not known: what else turns the guide off; it is kept under {@link #KEY_GUIDE_DISABLED}.
 */
public final class BsPointHelper {
    public static final String SP_NAME = "sp_tech_bspoint";
    public static final String KEY_LOGIN_FLOAT_DATE = "sp_key_kbspoint_account_login_float_date";
    public static final String KEY_GUIDE_DISABLED = "sp_key_bspoint_guide_disabled";
    public static final int GUIDE_NONE = -1;
    public static final int GUIDE_FIRST = 1;
    public static final int GUIDE_LOGIN = 2;

    private BsPointHelper() {
    }

    public static boolean isBsPointOpen() {
        return MiddlewareProxy.isBSPointOn(false, 1);
    }

    public static boolean isGuideDisabled() {
        return SharedPrefsUtil.getBoolean(SP_NAME, KEY_GUIDE_DISABLED, false);
    }

    /**
     * The order matters. A closed switch gives GUIDE_NONE even when logged in, and isGuideDisabled
     * is not consulted. This only reads the stored date and never writes it.
     */
    public static int getGuideType() {
        if (!isBsPointOpen()) return GUIDE_NONE;
        if (AccountManager4.isLogin()) return GUIDE_FIRST;
        String today = ClockManager.getInstance().getCurrentDate(true, true);
        return today.equals(SharedPrefsUtil.getString(SP_NAME, KEY_LOGIN_FLOAT_DATE)) ? GUIDE_NONE : GUIDE_LOGIN;
    }

    /** The preference key that records whether (or how often) a guide type was shown. */
    public static String getGuideSpKey(int guideType) {
        // GUIDE_LOGIN gives "sp_key_bspoint_guide_2".
        return "sp_key_bspoint_guide_" + guideType;
    }
}
