package unnamed;

/** A container that reports the frame id of the page it currently shows. */
public interface FrameIdProvider {
    int getCurFrameid();
}
