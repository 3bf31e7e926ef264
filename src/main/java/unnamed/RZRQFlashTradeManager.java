package unnamed;

/**
 * The margin (RZRQ) flash order's shared state: the confirm view tells it when an order was confirmed.
 * What else it drives is not known from the callers; it keeps the time of the last confirmation.
 */
public class RZRQFlashTradeManager {
    private static final RZRQFlashTradeManager INSTANCE = new RZRQFlashTradeManager();
    /**
     * 0 until the first confirmation.
     */
    private long lastConfirmTime;

    public static RZRQFlashTradeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onConfirmTrade() {
        // Wall-clock milliseconds, so a change of the system clock moves later readings.
        lastConfirmTime = System.currentTimeMillis();
    }

    public synchronized long getLastConfirmTime() {
        return lastConfirmTime;
    }
}
