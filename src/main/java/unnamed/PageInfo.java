package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One tab of the first page's feed flow, as the node's columnTableInfo lists it: its id, title,
 * page type (which layout shows it), web address, statistics id and, for type 4, the page
 * configuration of the view laid over the web page.
 */
public class PageInfo {
    /** Tabs that stick at the top of the list instead of scrolling it back (all-day news, community). */
    public static final List<Integer> SPECIAL_PAGE_IDS = Collections.unmodifiableList(Arrays.asList(6, 8));
    /** Tabs that may show a red point for new content. */
    public static final List<Integer> RED_POINT_PAGE_IDS = Collections.unmodifiableList(Arrays.asList(8, 12));

    /**
     * Every field except showRedPoint is fixed at construction.
     */
    private final int id;
    private final String title;
    private final int type;
    private final String url;
    private final String cbasId;
    private final String pageConfig;
    /**
     * Starts false; only this flag changes after construction.
     */
    private boolean showRedPoint;

    /**
     * pageConfig matters only for type 4.
     */
    public PageInfo(int id, String title, int type, String url, String cbasId, String pageConfig) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.url = url;
        this.cbasId = cbasId;
        this.pageConfig = pageConfig;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getCbasId() {
        return cbasId;
    }

    public String getPageConfig() {
        return pageConfig;
    }

    public boolean hasRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }
}
