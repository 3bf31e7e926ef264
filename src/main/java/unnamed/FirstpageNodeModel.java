package unnamed;

import java.util.List;

/** The node list of the first page as the node configuration sends it. */
public class FirstpageNodeModel {

    /** One node: its module key, title, link, statistics key, picture and items. */
    public static class Entity {
        public String key;
        public String title;
        public String url;
        public String statKey;
        public String image;
        public List<Item> items;
    }

    /** One item inside a node. */
    public static class Item {
        public String title;
        public String url;
        public String statKey;
        public String image;
    }
}
