package unnamed;

/** A web page container whose title button and statistics the web page can change. */
public interface ComponentLifecycleListener {
    /**
     * The defaults are empty, so a container that ignores the page's requests needs no overrides.
     */
    default void updateTitleButton(String buttonId) {
    }

    default void sendWebStat(String url) {
    }
}
