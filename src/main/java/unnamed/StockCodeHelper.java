package unnamed;

/**
 * Finds the stock that a decision item's technique id is shown on. The table that maps technique ids to stocks
 * is not in the program (its caller falls back to a sample stock), so no id is matched.
 */
public final class StockCodeHelper {
    private StockCodeHelper() {
    }

    public static StockCodeParam findStock(int techId) {
        return null;
    }
}
