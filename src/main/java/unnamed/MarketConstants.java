package unnamed;

/** Market id groups used by ad and page filters. */
public final class MarketConstants {
    /** Shanghai and Shenzhen stock markets: A and B shares, STAR market, ChiNext (the ids MarketUtils uses). */
    public static final int[] STOCK_MARKETS = {0x11, 0x12, 0x15, 0x21, 0x22, 0x25};

    /**
     * Holds constants only; the private constructor keeps it from being instantiated.
     */
    private MarketConstants() {
    }
}
