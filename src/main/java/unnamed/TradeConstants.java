package unnamed;

/** Trade constants shared by the positions pages. */
public final class TradeConstants {
    /**
     * Markets where a condition order (tjd) can be set from a held stock: the Shanghai and Shenzhen stock and fund
     * markets (ids as MarketUtils reads them). The exact list of the condition-order service is not known.
     */
    public static final String[] TJD_MARKET = {"17", "18", "21", "33", "34", "37", "20", "36"};

    /**
     * Holds constants only, so it is never instantiated.
     */
    private TradeConstants() {
    }
}
