package unnamed;

import com.evtanix.android.component.NewsZhiBo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the live news feed (7x24): the items, the server's page total and the url the page
 * was asked with (its "&tag=" filter tells a stale reply apart). The same reply NewsZhiBo reads as
 * LiveNewsResult (getItems/getPageCount are those names); the live news processor fills it.
 */
public class NewsParseResult extends ParseResult {
    private final List<NewsZhiBo.LiveNewsItem> newsList = new ArrayList<>();
    private String requestUrl;
    private int totalPages;

    public String getRequestUrl() { return requestUrl; }
    public void setRequestUrl(String url) { this.requestUrl = url; }

    public List<NewsZhiBo.LiveNewsItem> getNewsList() { return newsList; }
    /**
     * Same list as getNewsList. Both names return one shared instance.
     */
    public List<NewsZhiBo.LiveNewsItem> getItems() { return newsList; }

    public int getTotalPages() { return totalPages; }
    /**
     * Same value as getTotalPages. It is 0 until setTotalPages is called.
     */
    public int getPageCount() { return totalPages; }
    public void setTotalPages(int totalPages) { this.totalPages = totalPages; }
}
