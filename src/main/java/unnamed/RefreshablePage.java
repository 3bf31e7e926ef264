package unnamed;

/** A page whose data can be reloaded on request (after the news channels were edited). */
public interface RefreshablePage {
    /**
     * Called after the news channels are edited; implementations reload their data.
     */
    void refresh();
}
