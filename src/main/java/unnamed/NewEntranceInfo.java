/*
 * Immutable holder for one entry: the constructor stores all five values and the getters only
 * return them, since no setter exists.
 */
package unnamed;

/**
 * The "new entrance" entry of the US/HK more page: its name, link, status ("0" = on), id (remembered
 * once shown) and whether it is to be shown. Where it comes from (a server config) is not known;
 * TradeWidgetManager.setNewEntrance hands it in.
 */
public class NewEntranceInfo {
    private final String name;
    private final String url;
    private final String status;
    private final String id;
    private final boolean show;

    /**
     * Values are stored as given with no checks, so any string may be null and its getter then
     * returns null.
     */
    public NewEntranceInfo(String name, String url, String status, String id, boolean show) {
        this.name = name;
        this.url = url;
        this.status = status;
        this.id = id;
        this.show = show;
    }

    /** The name. */
    public String getName() { return name; }

    /** The link. */
    public String getUrl() { return url; }

    /** The status; "0" is on. */
    public String getStatus() { return status; }

    /** The id. */
    public String getId() { return id; }

    /** To be shown. */
    public boolean isShow() { return show; }
}
