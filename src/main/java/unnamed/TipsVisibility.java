package unnamed;

/** A tool bar of the photo editor that shows or hides its tips (the colour palette) when a layer of {@code type} is shown or hidden. */
public interface TipsVisibility {
    /**
     * Called when a layer of type changes; the bar decides whether its tips show.
     */
    void notifyVisible(int type, int visibility);

    /** Whether the tips are showing. */
    boolean isVisible();
}
