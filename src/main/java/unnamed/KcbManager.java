package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * The STAR market (kechuangban) board: its index, which the valuation grids add as an extra row
 * ("kcbreq=1") once the board is open.
 */
public final class KcbManager {
    private static final KcbManager INSTANCE = new KcbManager();
    /** The STAR 50 index on the Shanghai index market. */
    private final EQBasicStockInfo kcbInfo = new EQBasicStockInfo("科创50", "000688", "16");

    private KcbManager() {
    }

    public static KcbManager getInstance() {
        return INSTANCE;
    }

    /**
     * Every call returns the same object, so a caller that changes it changes it for all callers.
     */
    public EQBasicStockInfo getKcbInfo() {
        return kcbInfo;
    }
}
