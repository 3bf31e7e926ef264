package unnamed;

/** A tab component whose requests carry the frame id of the page that shows it. */
public interface FrameIdUpdatable {
    /**
     * Takes the frame id of the page that now shows the component.
     */
    void updateCurFrameid(int frameId);
}
