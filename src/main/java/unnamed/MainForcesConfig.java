package unnamed;

/**
 * The markets whose stocks offer the main-forces summary (主力汇总) entry of the buy/sell queue page.
 * Not known: the list is not in the code. The queue page shows the entry for non-HK stocks, so the
 * Shanghai/Shenzhen A-share markets (0x11, 0x12, 0x15, 0x21, 0x22, 0x25) are taken; it can be replaced.
 */
public final class MainForcesConfig {
    /**
     * The decimal text of the markets above: 0x11 is 17 and 0x25 is 37. The field is public and
     * not final, so it can be replaced at run time.
     */
    public static String[] supportedMarkets = {"17", "18", "21", "33", "34", "37"};

    private MainForcesConfig() {
    }
}
