package unnamed;

/** Told how loading a profit-analysis account's data ended. */
public interface YkLoadListener {
    void notifyYKLoadDataSucc(YkDataRecord record);

    void notifyYKLoadDataFail(YkDataRecord record, String failInfo);

    /**
     * Kept apart from a failure reply: nothing came in time.
     */
    void notifyYKLoadDataTimeOut(YkDataRecord record);
}
