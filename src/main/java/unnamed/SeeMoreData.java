package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The 市场观点 node's "seeMore" list (机构看多): stocks with their latest price, the number of
 * institutions rating them and how many of those are bullish, parsed from the mobilehs push by ScgdNode.
 */
public class SeeMoreData {
    private final List<SeeMoreItem> items = new ArrayList<>();

    public List<SeeMoreItem> getItems() { return items; }

    public List<SeeMoreItem> getItemList() { return items; }

    public static class SeeMoreItem {
        private String name;
        private String code;
        private int marketId;
        private String latestPrice;
        private int ratingCount;
        private String bullishCount;

        public void setStockName(String name) { this.name = name; }
        public String getName() { return name; }
        public void setStockCode(String code) { this.code = code; }
        public String getCode() { return code; }
        public void setMarketId(int marketId) { this.marketId = marketId; }
        public int getMarketId() { return marketId; }
        public void setPrice(String price) { this.latestPrice = price; }
        public String getLatestPrice() { return latestPrice; }
        public void setRatingNum(int count) { this.ratingCount = count; }
        public int getRatingCount() { return ratingCount; }
        public void setSeeMoreNum(String count) { this.bullishCount = count; }
        public String getBullishCount() { return bullishCount; }
    }
}
