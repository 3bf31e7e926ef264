package unnamed;

import java.util.List;

/** One page's subscription to real-time fields of a list of stocks, refreshed every tick. */
public class SubscribeInfo {
    public final int pageId;
    public final List<TransferStockInfo> stocks;
    public final int[] fields;
    public final int tick;

    public SubscribeInfo(int pageId, List<TransferStockInfo> stocks, int[] fields, int tick) {
        this.pageId = pageId;
        // List and array are kept as passed, not copied, so later changes by the caller show here.
        this.stocks = stocks;
        this.fields = fields;
        this.tick = tick;
    }
}
