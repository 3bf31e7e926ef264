package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One page of the headline list: its items, the next-page token and whether it is the first page. */
public class NewsResult {
    public final List<NewsItem> items = new ArrayList<>();
    public String nextPage;
    /**
     * True only for the reply to a refresh, as set by parse.
     */
    public boolean firstPage;

    public boolean isFirstPage() {
        return firstPage;
    }
}
