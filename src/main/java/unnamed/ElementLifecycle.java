package unnamed;

/** A landscape curve element in its container's grid: its place, the grid pattern it shows, and a new request. */
public interface ElementLifecycle {
    /**
     * The element's position in its container, the same value closeElement reports.
     */
    void setLocation(int location);

    void switchPattern(int pattern);

    void refreshRequest();
}
