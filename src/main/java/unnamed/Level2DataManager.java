package unnamed;

/**
 * The Level-2 data the order-queue and tick-order views of a stock page share. The only caller releases it when
 * the queue container is removed; what it holds beyond the order-book (pankou) requests is not shown, so release
 * stops the full-speed request and forgets the requests sent for the page's stocks.
 */
public final class Level2DataManager {
    private static final Level2DataManager INSTANCE = new Level2DataManager();

    public static Level2DataManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        // getInstance returns a shared instance, so clearing its requests affects every caller of
        // getInstance.
        PankouRequestManager pankou = PankouRequestManager.getInstance();
        // Stops the full-speed request before the sent requests are forgotten.
        pankou.stopFullSpeedRequest();
        pankou.clearRequest();
    }
}
