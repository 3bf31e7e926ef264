package unnamed;

/** A foreground state that keeps the pages to tell when the app exits. */
public interface ForegroundListener {
    /**
     * Whether repeats are kept is up to the implementation; ForegroundManager drops them.
     */
    void addListener(PageCallbacks callbacks);

    void removeListener(PageCallbacks callbacks);
}
