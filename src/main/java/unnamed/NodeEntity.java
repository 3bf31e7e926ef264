package unnamed;

/**
 * One node of the first page as the node configuration describes it: its key (which node),
 * position, title, links and the node's own data as JSON text.
 */
public class NodeEntity {
    /**
     * Says which node this is; fields a node does not use keep their defaults (null, 0, false).
     */
    public String key;
    public int index;
    public int id;
    public String title;
    public String url;
    public String moreUrl;
    public String imageUrl;
    public String jumpUrl;
    public String jumpTitle;
    public String adId;
    public String stockCode;
    public String marketType;
    public String content;
    public String data;
    public String jsonData;
    public String columnTableInfo;
    public int count;
    public int sortOrder;
    public String refreshType;
    public boolean quickEntry;
    public String extraIds;
    public String tjid;
    public String rsid;
    public String iconUrl;
    public String statId;
    public String webrsId;
}
