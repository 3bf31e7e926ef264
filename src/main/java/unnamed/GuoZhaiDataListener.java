package unnamed;

/** Told by {@link GuoZhaiDataManager} when the bond repurchase records arrive, come from the cache, or fail. */
public interface GuoZhaiDataListener {
    void notifyGuoZhaiDataGet();

    /**
     * Called from addListener on the registering thread when records are already loaded.
     */
    void notifyGuoZhaiCachedDataGet();

    /** 0 history, 1 today's, 3 all data failed to update; 4 the sync failed; 2 and 5 show the retry view. */
    void notifyGuoZhaiDataGetFail(int errorCode);
}
