package unnamed;

/**
 * Whether the call-auction entrance's one-time user guide was shown; kept in the preferences so it
 * shows once.
 */
public class DpBidGuideManager {
    /**
     * One shared instance; the flag itself lives in the preferences, so it survives restarts.
     */
    public static final DpBidGuideManager instance = new DpBidGuideManager();
    private static final String SP_NAME = "_sp_dp_bid";
    private static final String KEY_GUIDE = "sp_key_dp_bid_guide_shown";

    public boolean isGuideShown() {
        return SharedPrefsHelper.getBoolean(SP_NAME, KEY_GUIDE, false);
    }

    public void setGuideShown(boolean shown) {
        SharedPrefsHelper.putBoolean(SP_NAME, KEY_GUIDE, shown);
    }

    /**
     * False once setGuideShown(true) is called, until it is set back to false.
     */
    public boolean canShowGuide() {
        return !isGuideShown();
    }
}
