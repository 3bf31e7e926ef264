package unnamed;

/** A node of the page configuration: a page (frame) id, its title and whether its data is pushed in real time. */
public class NodeInfo implements MenuNode {
    private final int id;
    private final String title;
    /**
     * Pages flagged realTime must have their pushed data stopped when they are left (see
     * NodeManager.isRealTimePage).
     */
    private final boolean realTime;

    public NodeInfo(int id, String title, boolean realTime) {
        this.id = id;
        this.title = title;
        this.realTime = realTime;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public boolean isRealTime() { return realTime; }
}
