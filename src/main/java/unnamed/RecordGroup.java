package unnamed;

/** A month ("yyyy-MM") of the bond repurchase history, with the profit of its records. */
public class RecordGroup {
    private final String month, profit;

    /**
     * profit is the month's summed profit, as text with two decimals.
     */
    public RecordGroup(String month, String profit) {
        this.month = month;
        this.profit = profit;
    }

    public String getMonth() { return month; }
    public String getProfit() { return profit; }
}
