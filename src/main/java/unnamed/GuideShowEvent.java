package unnamed;

/** Posted on the event bus when the simulated-trading points guide is shown (true) or hidden. */
public class GuideShowEvent {
    /**
     * Fixed when built, so every subscriber of one posted event reads the same value.
     */
    private final boolean show;

    public GuideShowEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
