package unnamed;

/**
 * The two sides of a feed's pull-to-refresh: the pull view asks the feed content to refresh at
 * the top or load more at the bottom, and the content tells the pull view when it has finished.
 */
public interface RefreshListener {
    /**
     * Each side is handed the other, so the content can call the finish methods back.
     */
    void setDataRefresh(RefreshListener refreshListener);

    void upRefresh(boolean isHead);

    void finishUpRefresh();

    void bottomRefresh(boolean isFoot);

    void finishBottomRefresh(boolean isFoot);

    boolean ableTopRefresh();

    boolean ableBottomRefresh();

    /** Scrolls the content's list by the distance; content without a list ignores it. */
    default void scrollbyrecy(int distance) {
    }
}
