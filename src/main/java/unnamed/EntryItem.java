package unnamed;

/**
 * One entry of the first page's entry grid, read from the node's JSON: title, icon, hot-state
 * icon, link, sort position, the app versions it is meant for and its statistics ids.
 */
public class EntryItem {
    public String title;
    /** Icon ("imgurl"). */
    public String imgUrl;
    /** Icon shown while the entry is marked hot ("pic"). */
    public String hotImgUrl;
    public String jumpUrl;
    public int position;
    public int version;
    /** Lowest app version that shows the entry. */
    public int startVersion;
    /** Highest app version that shows the entry (the default keeps it for every version). */
    public int endVersion = Integer.MAX_VALUE;
    public String statId;
    public String webRsId;
}
