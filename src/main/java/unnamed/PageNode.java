package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A page of the page configuration: its frame and page ids, its name and statistics id, and its component pages. */
public class PageNode {
    private final int frameId;
    private final int pageId;
    private final String name;
    private final String cbasId;
    private final boolean pipPage;
    /**
     * Rebuilt by PageQueueFactory on every createPages call, in the same order as the returned
     * pages.
     */
    private final List<PageNode> componentNodes = new ArrayList<>();

    /**
     * Nothing is checked: name and cbasId may be null, as in the queue's frame node.
     */
    public PageNode(int frameId, int pageId, String name, String cbasId, boolean pipPage) {
        this.frameId = frameId;
        this.pageId = pageId;
        this.name = name;
        this.cbasId = cbasId;
        this.pipPage = pipPage;
    }

    public int getFrameId() { return frameId; }
    public int getPageId() { return pageId; }
    public String getName() { return name; }
    public String getCbasId() { return cbasId; }
    /** The id the page's statistics are reported under (its cbas id). */
    public String getStatId() { return cbasId; }
    /** A page shown picture-in-picture over another. */
    public boolean isPipPage() { return pipPage; }

    public void addComponentNode(PageNode node) { componentNodes.add(node); }
    public void clearComponentNodes() { componentNodes.clear(); }
    public int getComponentNodeCount() { return componentNodes.size(); }

    public PageNode getComponentNode(int index) {
        // An index out of range gives null instead of throwing, so callers must check for null.
        return index >= 0 && index < componentNodes.size() ? componentNodes.get(index) : null;
    }
}
