package unnamed;

import android.util.SparseArray;

/** The page configuration nodes by id. */
public class NodeManager {
    private final SparseArray<NodeInfo> nodes = new SparseArray<>();

    public synchronized void addNode(NodeInfo node) {
        // A node with an id already present replaces the earlier one.
        nodes.put(node.getId(), node);
    }

    public synchronized NodeInfo getNode(int id) {
        return nodes.get(id);
    }

    /** Whether the page's data is pushed in real time (and must be stopped when it is left). */
    public synchronized boolean isRealTimePage(int pageId) {
        NodeInfo node = nodes.get(pageId);
        // An unknown id counts as not real time.
        return node != null && node.isRealTime();
    }
}
