package unnamed;

import java.util.List;

/**
 * One hot-news card of the first page's "find chance" node: the news and up to two related stocks (ratio as a fraction, 0.0123 = +1.23%).
 * The fenshi research-report list (FenshiGGYanBaoComponent) uses it too: title, seq (the report's id), ctime (its time) and read.
 */
public class NewsItem extends HeadlineNewsItem {
    public String id;
    /**
     * Starts empty so a row built without a title still has text. parse sets it to "" when absent.
     */
    public String title = "";
    public String msg;
    public String url;
    public String stock1Name;
    public String stock1Code;
    /**
     * Boxed so that null means no ratio is known, distinct from 0.
     */
    public Float stock1Ratio;
    public String stock2Name;
    public String stock2Code;
    public Float stock2Ratio;
    public String seq;
    public String ctime;
    public boolean read;

    public String getId() {
        return id;
    }

    /** The row's key in the headline feed; its id when none is set. */
    @Override
    public String getKey() {
        // Falls back to id, so two rows with the same id and no key share one key.
        return key != null ? key : id;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSeq() { return seq; }
    public void setSeq(String seq) { this.seq = seq; }
    public String getCtime() { return ctime; }
    public void setCtime(String ctime) { this.ctime = ctime; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }

    /** The reply of the news request: {"list":[...]}. */
    public static class NewsResponse {
        public List<NewsItem> list;
    }
}
