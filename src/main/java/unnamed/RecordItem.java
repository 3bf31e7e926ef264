package unnamed;

/**
 * One bond repurchase (reverse repo) of the bond profit pages: its term, product code, the dates the
 * funds are usable and withdrawable again, the principal, the annual rate and the profit.
 */
public class RecordItem {
    private final String term, code, availableDate, redeemDate, rate, profit;
    private final double principal;

    /**
     * Only principal is numeric. Rate and profit stay text as given, and RecordManager sums profit
     * by parsing it.
     */
    public RecordItem(String term, String code, String availableDate, String redeemDate, double principal,
                      String rate, String profit) {
        this.term = term;
        this.code = code;
        this.availableDate = availableDate;
        this.redeemDate = redeemDate;
        this.principal = principal;
        this.rate = rate;
        this.profit = profit;
    }

    public String getTerm() { return term; }
    public String getCode() { return code; }
    public String getAvailableDate() { return availableDate; }
    public String getRedeemDate() { return redeemDate; }
    public double getPrincipal() { return principal; }
    public String getRate() { return rate; }
    public String getProfit() { return profit; }
}
