package unnamed;

/** Hears a web page finish loading. */
public interface BrowserEventListener {
    /**
     * Gets the loaded address and the title as the view reports them.
     */
    void onLoadFinished(String url, String title);
}
