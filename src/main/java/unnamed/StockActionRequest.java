package unnamed;

/** A request to open a stock's frame, carrying the stock's market id. */
public class StockActionRequest extends ActionRequest {
    public final byte marketFlag;
    public final String marketId;

    public StockActionRequest(int type, int frameId, byte marketFlag, String marketId) {
        super(type, frameId);
        this.marketFlag = marketFlag;
        this.marketId = marketId;
    }

    public static StockActionRequest create(int frameId, String marketId) {
        return new StockActionRequest(1, frameId, (byte) 1, marketId);
    }
}
