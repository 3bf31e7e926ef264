package unnamed;

/** Posted on the event bus to show (true) or hide the change-account guide image of the simulated-trading page. */
public class GuideVisibleEvent {
    /**
     * Fixed when built, so all subscribers of one event see the same value.
     */
    private final boolean visible;

    public GuideVisibleEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
