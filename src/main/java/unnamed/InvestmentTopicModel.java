package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of an investment-topic row of the headline list (InvestmentTopicAdapter). Type 0 new chance,
 * 1 mid/long-term chance (both with up to two stocks), 2 nuggets. Not known: the reply's key names;
 * the fields take the getters' names, ctime as ImageUrlHelper.formatTime reads it.
 */
public class InvestmentTopicModel {
    /**
     * Starts empty, so a fresh model reports no items instead of failing.
     */
    private List<TopicItem> itemList = new ArrayList<>();

    /**
     * Holds the nested TopicItem below, not the row type TopicItem that InvestmentTopicItem
     * extends.
     */
    public List<TopicItem> getItemList() { return itemList; }

    /** One entry; itemId, targetId, detailId and source say which detail it opens and where its read state is kept. */
    public static class TopicItem implements DetailItem.DetailSubItem {
        private String itemId;
        private String targetId;
        private String detailId;
        private String source;
        private int type;
        private String name;
        private String title;
        private String ctime;
        /**
         * Types 0 and 1 carry up to two stocks; fields for a stock that isn't given stay null.
         */
        private String firstStockName;
        private String firstStockCode;
        private String firstStockMarket;
        private String secondStockName;
        private String secondStockCode;
        private String secondStockMarket;
        /**
         * Transient, so it is left out when the entry is serialized; it starts false and is set
         * locally.
         */
        private transient boolean read;

        public int getType() { return type; }
        public String getName() { return name; }
        public String getTitle() { return title; }
        public String getCtime() { return ctime; }
        public String getFirstStockName() { return firstStockName; }
        public String getFirstStockCode() { return firstStockCode; }
        public String getFirstStockMarket() { return firstStockMarket; }
        public String getSecondStockName() { return secondStockName; }
        public String getSecondStockCode() { return secondStockCode; }
        public String getSecondStockMarket() { return secondStockMarket; }
        public boolean isRead() { return read; }
        public void setRead(boolean read) { this.read = read; }
        public String getItemId() { return itemId; }
        public String getTargetId() { return targetId; }
        public String getDetailId() { return detailId; }
        public String getSource() { return source; }
    }
}
