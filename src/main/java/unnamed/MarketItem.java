package unnamed;

/** One sub-tab of a futures market group: its key ("all" for the whole group) and name. */
public class MarketItem {
    public final String key;
    public final String name;

    /**
     * Both fields are final, so a tab's key and name never change after construction.
     */
    public MarketItem(String key, String name) {
        this.key = key;
        this.name = name;
    }
}
