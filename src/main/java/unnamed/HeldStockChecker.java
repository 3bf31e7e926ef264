package unnamed;

/**
 * Whether a self-stock row is a US stock: such a row makes the self-stock list show the US (Nasdaq)
 * quote questionnaire once.
 */
public final class HeldStockChecker {
    private HeldStockChecker() {
    }

    public static boolean isHeld(String marketCode, String stockCode) {
        // Only the market decides; any non-null code in a US market counts.
        return stockCode != null && MarketUtils.isUsMarket(marketCode);
    }
}
