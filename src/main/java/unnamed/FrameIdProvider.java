package unnamed;

/** A container that reports the frame id of the page it currently shows. */
public interface FrameIdProvider {
    int getCurFrameid();

    /** Whether the shown page is a special one (not counted as its frame). */
    default boolean isSpecialPage() {
        return false;
    }
}
