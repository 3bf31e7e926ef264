package unnamed;

/**
 * The user's call-auction chart setting (MyTechSetting): 0 smart open (shown during the auction),
 * 1 always open, 2 always closed. Smart open is the default.
 */
public final class BidStateUtil {
    private static final String SP_NAME = "sp_bid_state";
    private static final String SP_KEY = "bid_state";

    private BidStateUtil() {
    }

    public static int getBidState() {
        // Falls back to 0, smart open, when nothing has been saved yet.
        return SharedPrefsHelper.getInt(null, SP_NAME, SP_KEY, 0);
    }

    public static void setBidState(int state) {
        // Any int is stored as given; values outside 0 to 2 are not rejected here.
        SharedPrefsHelper.putInt(null, SP_NAME, SP_KEY, state);
    }
}
