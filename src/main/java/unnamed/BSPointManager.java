package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The account's buy/sell points shown on the K-line chart of one stock; cleared when the page goes to the background. */
public final class BSPointManager {
    private static final BSPointManager INSTANCE = new BSPointManager();
    private String stockCode;
    private final List<BsPointItem> points = new ArrayList<>();

    private BSPointManager() {}

    public static BSPointManager getInstance() { return INSTANCE; }

    /**
     * Overwrites the stock and its points at once. Null items leave no points.
     */
    public synchronized void setPoints(String stockCode, List<BsPointItem> items) {
        this.stockCode = stockCode;
        points.clear();
        if (items != null) points.addAll(items);
    }

    /** The points of the stock, or an empty list when they are another stock's. */
    public synchronized List<BsPointItem> getPoints(String stockCode) {
        // The copy keeps callers away from the stored list. A null code or a different stock gives
        // an empty list.
        return stockCode != null && stockCode.equals(this.stockCode) ? new ArrayList<>(points) : new ArrayList<>();
    }

    public synchronized void clear() {
        stockCode = null;
        points.clear();
    }
}
