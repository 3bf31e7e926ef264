package unnamed;

/** The simulated-trading home's stock recommendations; a Master is the top stock of one ranking type (StockTopOneView). */
public class RecommendStockModel {
    /**
     * Static, so it is made without a RecommendStockModel; every field starts null until set.
     */
    public static class Master {
        private String typeName;
        private String stockName;
        private String stockCode;
        private String marketId;

        /** The ranking's name, e.g. 涨幅; the view shows it with 第一 appended. */
        public String getTypeName() { return typeName; }
        public void setTypeName(String typeName) { this.typeName = typeName; }
        public String getStockName() { return stockName; }
        public void setStockName(String stockName) { this.stockName = stockName; }
        public String getStockCode() { return stockCode; }
        public void setStockCode(String stockCode) { this.stockCode = stockCode; }
        public String getMarketId() { return marketId; }
        public void setMarketId(String marketId) { this.marketId = marketId; }
    }
}
