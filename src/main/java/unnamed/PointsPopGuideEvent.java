package unnamed;

/** Posted on the event bus to show or hide the points guide icon of the simulated-trading page. */
public class PointsPopGuideEvent {
    /**
     * True shows the icon; false hides it.
     */
    private final boolean show;

    public PointsPopGuideEvent(boolean show) { this.show = show; }

    public boolean isShow() { return show; }
}
