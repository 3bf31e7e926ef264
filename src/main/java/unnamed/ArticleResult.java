package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One category's loaded list: the items in order, the pages loaded so far and whether more can be loaded. */
public class ArticleResult<T> {
    private final List<T> items = new ArrayList<>();
    private int page;
    /**
     * True before any load, so the first page is always asked for.
     */
    private boolean hasMore = true;

    public List<T> getItems() {
        return items;
    }

    public int getPage() {
        return page;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** A first page replaces the items, a later one is appended. */
    public void setPage(int page, List<T> pageItems, boolean more) {
        // Page 1 or lower clears first, so a refresh does not duplicate items.
        if (page <= 1) {
            items.clear();
        }
        // A null page still updates page and hasMore.
        if (pageItems != null) {
            items.addAll(pageItems);
        }
        this.page = page;
        this.hasMore = more;
    }
}
