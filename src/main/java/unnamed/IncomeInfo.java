package unnamed;

/** One account's holdings profit and the cost it is measured against (for the all-accounts ratio). */
public class IncomeInfo {
    public final String accountId;
    public final double profit;
    public final double cost;

    /**
     * All three values are fixed here; an instance never changes.
     */
    public IncomeInfo(String accountId, double profit, double cost) {
        this.accountId = accountId;
        this.profit = profit;
        this.cost = cost;
    }
}
