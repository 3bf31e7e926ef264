package unnamed;

/** An account's bond repurchase profit: in all, and in the current month (plain numbers as text). */
public class GuoZhaiProfitInfo {
    /**
     * Kept as given, null included; nothing here parses or checks the numbers.
     */
    private final String allProfit, currentMonthProfit;

    public GuoZhaiProfitInfo(String allProfit, String currentMonthProfit) {
        this.allProfit = allProfit;
        this.currentMonthProfit = currentMonthProfit;
    }

    public String getAllProfit() { return allProfit; }
    public String getCurrentMonthProfit() { return currentMonthProfit; }
}
