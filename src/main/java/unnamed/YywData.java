package unnamed;

import java.util.List;

/**
 * The operation positions (yunyingwei) of the simulated-trading page, parsed with Gson from the
 * answer of MoniPageDataManager.fetchYunYingWei: the top tips, the middle and bottom lists (with their
 * direction), the banner and the small text beside the assets. The answer's JSON names are not shown
 * in the code; the fields carry the names the page reads.
 */
public class YywData {
    /**
     * Gson leaves any list or node null when its name is missing from the answer.
     */
    public List<Item> topItems;
    public Node midNode;
    public List<Item> bannerItems;
    public Node bottomNode;
    public String smallYyw;

    /** A list node: its direction (horizontal or vertical) and its items. */
    public static class Node {
        public int direction;
        public List<Item> items;
    }

    /** One position: shown to the comma-joined yybIds (all when empty), with its statistics id tjid. */
    public static class Item {
        public String title;
        public String tip;
        public String tjid;
        public String url;
        public String imageUrl;
        /**
         * Gson keeps this default when the name is absent, so the item counts as shown to all; an
         * explicit JSON null still gives null.
         */
        public String yybIds = "";
    }
}
