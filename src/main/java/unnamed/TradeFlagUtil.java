package unnamed;

/**
 * Whether the HK/US trade session is in use: set while the trade browser page is in front, cleared
 * when the HK/US first pages come to the front, when the trade exits (JS "exit") and when the
 * broker reports a login error. The broker and account a jump into the trade is for are kept
 * with it. The callers only write it; what else read it is not in the code.
 */
public final class TradeFlagUtil {
    /**
     * Each field is read and written whole across threads, but the three are not updated as one
     * unit.
     */
    private static volatile boolean tradeFlag;
    private static volatile String qsId;
    private static volatile String account;

    private TradeFlagUtil() {
    }

    public static void setTradeFlag(boolean flag) {
        tradeFlag = flag;
    }

    /**
     * Same as setTradeFlag: the broker and account of the last jump stay as they are.
     */
    public static void setFlag(boolean flag) {
        setTradeFlag(flag);
    }

    public static void setEnabled(boolean flag) {
        setTradeFlag(flag);
    }

    /** Clears the flag and the broker/account of the last jump. */
    public static void resetFlag() {
        // Unlike setTradeFlag(false), this also forgets the broker and account.
        tradeFlag = false;
        qsId = null;
        account = null;
    }

    /** A jump into the HK/US trade of this broker and account starts. */
    public static void saveTradeFlag(String brokerId, String tradeAccount) {
        // Broker and account are written before the volatile flag becomes true, so a thread that
        // sees the flag set also sees them.
        qsId = brokerId;
        account = tradeAccount;
        tradeFlag = true;
    }
}
