package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The 市场观点 node's "attend" list (券商关注): industries the brokers' research reports cover, each with
 * its stocks, parsed from the mobilehs push by ScgdNode.
 */
public class AttendData {
    private final List<AttendItem> items = new ArrayList<>();

    public void addItem(AttendItem item) { items.add(item); }

    public List<AttendItem> getItems() { return items; }

    public List<AttendItem> getItemList() { return items; }

    /** One industry: name, sector code, report count and attention level, with its stocks. */
    public static class AttendItem {
        private String name;
        private String code;
        private int yanbaoCount;
        private String qltjText;
        private List<ContentItem> contents = new ArrayList<>();

        public void setIndustryName(String name) { this.name = name; }
        public String getName() { return name; }
        public void setPlateCode(String code) { this.code = code; }
        public String getCode() { return code; }
        public void setResearchReport(int count) { this.yanbaoCount = count; }
        public int getYanbaoCount() { return yanbaoCount; }
        public void setAttendLevel(String level) { this.qltjText = level; }
        public String getQltjText() { return qltjText; }
        public void setStockList(List<? extends ContentItem> list) { contents = new ArrayList<>(list); }
        public List<ContentItem> getContents() { return contents; }

        /** A stock of the industry: its report count, recommendation level and report date. */
        public static class ContentItem {
            private String name;
            private String code;
            private int marketId;
            private String bgrq;
            private int yanbao;
            private int qltj;

            public void setStockName(String name) { this.name = name; }
            public String getName() { return name; }
            public void setStockCode(String code) { this.code = code; }
            public String getCode() { return code; }
            public void setMarketId(int marketId) { this.marketId = marketId; }
            public int getMarketId() { return marketId; }
            public void setReportDate(String date) { this.bgrq = date; }
            public String getBgrq() { return bgrq; }
            public void setResearchReport(int count) { this.yanbao = count; }
            public int getYanbao() { return yanbao; }
            public void setRecommendLevel(int level) { this.qltj = level; }
            public int getQltj() { return qltj; }
        }

        /** The name the parser builds a stock under. */
        public static class AttendStock extends ContentItem {}
    }
}
