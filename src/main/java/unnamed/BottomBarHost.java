package unnamed;

/** A page under the bottom bar: names its statistics (CBAS) id when it is created. */
public interface BottomBarHost {
    /** The page's CBAS id, given the id of the frame it is created in; the frame's id by default. */
    default String onComponentCreateCbasId(String cbasPageId) {
        // The id comes back unchanged, so a null frame id stays null.
        return cbasPageId;
    }

    /** Whether the page sends its CBAS id now; a page that decides it overrides this. */
    default boolean isSendCbasId() {
        return true;
    }
}
