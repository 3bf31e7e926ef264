package unnamed;

import java.util.List;

/** One page of Level-2 trade details: its rows, its page number (from 1) and the total row count. */
public class TradeDetailPageData {
    private final List<TradeDetailItem> items;
    private final int currentPage;
    private final int totalCount;

    /**
     * The list is kept as given. currentPage counts from 1, and totalCount counts rows across all
     * pages, not pages.
     */
    public TradeDetailPageData(List<TradeDetailItem> items, int currentPage, int totalCount) {
        this.items = items;
        this.currentPage = currentPage;
        this.totalCount = totalCount;
    }

    public List<TradeDetailItem> getItems() {
        return items;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
