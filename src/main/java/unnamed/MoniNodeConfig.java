package unnamed;

import java.util.List;

/** The first page's node configuration: the nodes to show, in order. */
public class MoniNodeConfig {
    /**
     * Null when the reply had no nodeList; the list order is the display order.
     */
    public List<NodeItem> nodeList;

    /** One configured node; key names the module ("201" title navigation, "203" banner ...). */
    public static class NodeItem extends FirstpageNodeModel.Entity {
    }
}
