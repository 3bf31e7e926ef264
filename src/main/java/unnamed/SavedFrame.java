package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** The page to come back to (after landscape or the background), with its stock. */
public class SavedFrame {
    private final int frameId;
    /**
     * Not final: the stock can be set after the frame is saved, and it is null until then.
     */
    private EQBasicStockInfo stockInfo;

    public SavedFrame(int frameId) {
        this.frameId = frameId;
    }

    public int getFrameId() { return frameId; }
    public EQBasicStockInfo getStockInfo() { return stockInfo; }
    public void setStockInfo(EQBasicStockInfo stock) { stockInfo = stock; }
}
