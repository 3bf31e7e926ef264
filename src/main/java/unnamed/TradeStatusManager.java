package unnamed;

/**
 * The margin account's auto-apply (new stock) status: "1" when the account applies automatically,
 * "0" when it does not. Only the margin first page sets it; no reader is shown.
 */
public final class TradeStatusManager {
    private static final TradeStatusManager INSTANCE = new TradeStatusManager();
    /**
     * Starts at "0" (not applying) until the margin first page sets it. The field is volatile so
     * reads on other threads see the latest value.
     */
    private volatile String status = "0";

    public static TradeStatusManager getInstance() {
        return INSTANCE;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
