package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * The last confirmed Shanghai/Shenzhen flash order: its stock and status (0 = submitted, waiting for the result).
 * The confirm view fills it on OK and clears it when it is removed.
 */
public class FlashOrderRecord {
    /**
     * One shared record; its public fields are read and written without a lock.
     */
    private static final FlashOrderRecord INSTANCE = new FlashOrderRecord();
    /**
     * Null while no confirmed order is recorded.
     */
    public EQBasicStockInfo stockInfo;
    public int status;

    public static FlashOrderRecord getInstance() {
        return INSTANCE;
    }
}
