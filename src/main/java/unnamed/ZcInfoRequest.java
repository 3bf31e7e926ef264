package unnamed;

/**
 * Reports the account's capital figures (user id, serial no., account, today's profit, total assets,
 * available and withdrawable cash) once per quote request of the capital page.
 * Rule 7: the address and form of this report are not in the code, so {@link #request()} sends nothing.
 */
public class ZcInfoRequest {
    /**
     * Kept as the text the capital page shows, not parsed; any value may be null.
     */
    final String userId, serialNo, account, todayProfit, totalAssets, available, withdrawable;

    public ZcInfoRequest(String userId, String serialNo, String account, String todayProfit,
                         String totalAssets, String available, String withdrawable) {
        this.userId = userId;
        this.serialNo = serialNo;
        this.account = account;
        this.todayProfit = todayProfit;
        this.totalAssets = totalAssets;
        this.available = available;
        this.withdrawable = withdrawable;
    }

    /** Sends the report (nothing: the server is not known). */
    public void request() {
    }
}
