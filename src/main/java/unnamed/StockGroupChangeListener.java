package unnamed;

/** Told when the regular stock groups (their list, order or names) have changed. */
public interface StockGroupChangeListener {
    /**
     * Called before any StockGroupCallback in notifyGroupsChanged.
     */
    void callBack();
}
