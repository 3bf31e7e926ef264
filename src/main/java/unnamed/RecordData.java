package unnamed;

import com.evtanix.android.component.yidong.YidongStockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One yidong (market movement) record: a time (epoch seconds, as text) with its items, shown
 * folded to three items unless expanded. A record with a time is valid; its id is that time.
 */
public class RecordData {
    private final String time;
    private final ArrayList<RecordItem> items;
    private boolean expanded;

    public RecordData(String time, ArrayList<RecordItem> items) {
        this.time = time;
        this.items = items;
    }

    public String getTime() { return time; }
    public String getId() { return time; }
    public ArrayList<RecordItem> getItems() { return items; }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
    public boolean isValid() { return time != null && !time.isEmpty(); }

    /**
     * One item of a record: its time (epoch seconds, as text), title, content, the URL of its
     * explanation, its stocks, and its time tag (tagFlag "0" = never drawn, "1" = can be picked).
     */
    public static class RecordItem {
        private final String time;
        private final String title;
        private final String content;
        private final String jieduUrl;
        private final String tagFlag;
        private final String tagId;
        private final String seq;
        private final List<YidongStockInfo> stockInfos;

        public RecordItem(String time, String title, String content, String jieduUrl, String tagFlag, String tagId,
                          String seq, List<YidongStockInfo> stockInfos) {
            this.time = time;
            this.title = title;
            this.content = content;
            this.jieduUrl = jieduUrl;
            this.tagFlag = tagFlag;
            this.tagId = tagId;
            this.seq = seq;
            this.stockInfos = stockInfos != null ? stockInfos : new ArrayList<>();
        }

        public String getTime() { return time; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getJieduUrl() { return jieduUrl; }
        public String getTagFlag() { return tagFlag; }
        public String getTagId() { return tagId; }
        public String getSeq() { return seq; }
        public List<YidongStockInfo> getStockInfos() { return stockInfos; }
    }
}
