package unnamed;

/** Told how updating a profit-analysis account's data ended: loading failed, the update failed, or it succeeded. */
public interface YkUpdateListener {
    /**
     * Loading the data before the update failed, which is separate from the update itself failing.
     */
    void notifyYKUpdateLoadDataFail();

    void notifyYKUpdateDataFail();

    void notifyYKUpdateDataSucc();
}
