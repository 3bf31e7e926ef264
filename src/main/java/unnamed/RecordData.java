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

    /**
     * The list is kept as given, not copied, so changing it changes the record.
     */
    public RecordData(String time, ArrayList<RecordItem> items) {
        this.time = time;
        this.items = items;
    }

    public String getTime() { return time; }
    public String getId() { return time; }
    public ArrayList<RecordItem> getItems() { return items; }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
    /**
     * Valid only with a non-empty time, which is also the record's id.
     */
    public boolean isValid() { return time != null && !time.isEmpty(); }

    /**
     * One item of a record: its time (epoch seconds, as text), title, content, the URL of its
     * explanation, its stocks, and its time tag (tagFlag "0" = never drawn, "1" = can be picked).
     * The feed card opens the explanation by id (getJieduId), the yidong page as a URL: the server's
     * form of it is not known, so both read the same field. The list sets each item's position in
     * its record; the first item (type 0) shows the record's time, the others (type 1) don't.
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
        private int position;

        public RecordItem(String time, String title, String content, String jieduUrl, String tagFlag, String tagId,
                          String seq, List<YidongStockInfo> stockInfos) {
            this.time = time;
            this.title = title;
            this.content = content;
            this.jieduUrl = jieduUrl;
            this.tagFlag = tagFlag;
            this.tagId = tagId;
            this.seq = seq;
            // A null stock list becomes empty, so getStockInfos never returns null.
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
        /**
         * Same field as getJieduUrl. The feed card reads it as an id.
         */
        public String getJieduId() { return jieduUrl; }
        public String getSeqId() { return seq; }
        /**
         * The item's id is its tag id, not its time.
         */
        public String getId() { return tagId; }
        public void setPosition(int position) { this.position = position; }
        public int getPosition() { return position; }
        public String getFlag() { return tagFlag; }
        /**
         * Position 0, as set by the list, is the record's first item and shows its time. Every
         * other position is type 1.
         */
        public int getType() { return position == 0 ? 0 : 1; }
    }
}
