package unnamed;

import java.util.List;

/** One hot-news card of the first page's "find chance" node: the news and up to two related stocks (ratio as a fraction, 0.0123 = +1.23%). */
public class NewsItem {
    public String id;
    public String title = "";
    public String msg;
    public String url;
    public String stock1Name;
    public String stock1Code;
    public Float stock1Ratio;
    public String stock2Name;
    public String stock2Code;
    public Float stock2Ratio;

    public String getId() {
        return id;
    }

    /** The reply of the news request: {"list":[...]}. */
    public static class NewsResponse {
        public List<NewsItem> list;
    }
}
