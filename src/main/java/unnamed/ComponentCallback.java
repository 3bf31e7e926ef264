package unnamed;

/** A tab component that requests its own data (for the frame it is shown in, when it keeps one). */
public interface ComponentCallback extends DataReceiver, FrameIdUpdatable {
    /**
     * The default is empty, so components without a frame need not track one.
     */
    @Override
    default void updateCurFrameid(int frameId) {
    }
}
