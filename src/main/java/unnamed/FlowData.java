/*
 * Holds a list of sectors, each with text fields for name, code, rise, rising/falling count and
 * capital flow, plus its list of stocks. The setters use one set of names and the getters another,
 * and each pair writes and reads the same field. Stocks carry the same kind of text values plus an
 * int market id. The outer list is created once and filled by callers through the returned
 * reference.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The 市场观点 node's "flow" list (资金流向): sectors with their rise, rising/falling count and main
 * capital flow, each with its stocks, parsed from the mobilehs push by ScgdNode.
 */
public class FlowData {
    private final List<FlowItem> items = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so adding or clearing through it changes this object's
     * data.
     */
    public List<FlowItem> getItems() { return items; }

    /**
     * Returns the same list object as getItems.
     */
    public List<FlowItem> getItemList() { return items; }

    public static class FlowItem {
        private String name;
        private String code;
        private String zhangfuValue;
        private String zdjsText;
        private String zljlr;
        /**
         * Starts as an empty list, so getContents returns a list even before setStockList is
         * called.
         */
        private List<ContentItem> contents = new ArrayList<>();

        public void setPlateName(String name) { this.name = name; }
        public String getName() { return name; }
        public void setPlateCode(String code) { this.code = code; }
        public String getCode() { return code; }
        public void setPlateRise(String rise) { this.zhangfuValue = rise; }
        public String getZhangfuValue() { return zhangfuValue; }
        public void setRiseNumRatio(String ratio) { this.zdjsText = ratio; }
        public String getZdjsText() { return zdjsText; }
        public void setCapitalFlow(String flow) { this.zljlr = flow; }
        public String getZljlr() { return zljlr; }
        /**
         * Copies into a new list, so later changes to the caller's list do not show here. The
         * wildcard accepts a list of FlowStock or any other ContentItem subtype.
         */
        public void setStockList(List<? extends ContentItem> list) { contents = new ArrayList<>(list); }
        public List<ContentItem> getContents() { return contents; }

        /** A stock of the sector: latest price, rise (or the suspension label) and main capital flow. */
        public static class ContentItem {
            private String name;
            private String code;
            /**
             * Stays 0 until setMarketId is called.
             */
            private int marketId;
            private String zuixin;
            private String zhangfu;
            private String zljlr;

            public void setStockName(String name) { this.name = name; }
            public String getName() { return name; }
            public void setStockCode(String code) { this.code = code; }
            public String getCode() { return code; }
            public void setMarketId(int marketId) { this.marketId = marketId; }
            public int getMarketId() { return marketId; }
            /**
             * setPrice and setZuixin both write the same latest-price field that getZuixin
             * returns.
             */
            public void setPrice(String price) { this.zuixin = price; }
            public void setZuixin(String zuixin) { this.zuixin = zuixin; }
            public String getZuixin() { return zuixin; }
            public void setRise(String rise) { this.zhangfu = rise; }
            public String getZhangfu() { return zhangfu; }
            public void setCapitalFlow(String flow) { this.zljlr = flow; }
            public String getZljlr() { return zljlr; }
        }

        /** The name the parser builds a stock under. */
        public static class FlowStock extends ContentItem {}
    }
}
