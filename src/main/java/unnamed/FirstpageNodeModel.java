package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The node list of the first page as the node configuration sends it. */
public class FirstpageNodeModel {

    /** One node: its module key, title, link, statistics key, picture and items. */
    public static class Entity {
        public String key;
        public String title;
        public String url;
        /** The page that the node's "more" link opens. */
        public String moreUrl;
        public String statKey;
        public String image;
        /** How many rows of items the node shows at once (the deals node), as sent. */
        public String size;
        /** The node's items; empty when the configuration sends none. */
        public List<Item> items = new ArrayList<>();
    }

    /** One item inside a node. */
    public static class Item {
        public String title;
        public String url;
        /** The stock a banner item opens, if any. */
        public String stockCode;
        public String statKey;
        public String image;
    }
}
