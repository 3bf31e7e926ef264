package unnamed;

/** Fetches the rise/fall distribution again and hands it to its view. */
public interface ZdfbRefresher {
    /**
     * ZdfbRefreshTask returns at once and updates the view later, on the UI thread.
     */
    void refresh();
}
