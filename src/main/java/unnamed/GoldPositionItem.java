package unnamed;

/**
 * One position of the simulated gold (Shanghai Gold Exchange deferred) account: contract code and
 * name, direction (long or short), total and available lots, cost price, last price and profit.
 */
public class GoldPositionItem {
    /**
     * Package-private fields, all kept as the server's text.
     */
    String code, name, direction, totalAmount, availableAmount, costPrice, price, profit;

    public String getCode() { return code; }
    public String getName() { return name; }
    public String getTotalAmount() { return totalAmount; }
    public String getAvailableAmount() { return availableAmount; }
    /** The lots that can be closed now. */
    public String getQuantity() { return availableAmount; }
    public String getCostPrice() { return costPrice; }
    public String getPrice() { return price; }
    public String getProfit() { return profit; }
    /** The contract's metal code (e.g. Au(T+D)), the key of the gold contract list. */
    public String getMetalCode() { return TradeRequestManager.getMetalCode(code); }
    /** A long (buy) position; the direction text is the server's ("买"/"多" for long). */
    public boolean isLong() { return direction == null || direction.contains("买") || direction.contains("多"); }
}
