package unnamed;

/** A component told the frame id it requests for; the same as {@link FrameIdUpdatable}. */
public interface FrameIdAware extends FrameIdUpdatable {
}
