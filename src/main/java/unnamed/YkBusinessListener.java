package unnamed;

/** Gets a profit-analysis business reply for an account: resource data, a text message, or a time-out. */
public interface YkBusinessListener {
    void receiveYKBusinessResouceData(YkDataRecord record, String data);

    void receiveYKBusinessTextData(YkDataRecord record, String data);

    /**
     * Called in place of the data and text callbacks when no reply came.
     */
    void receiveYKBusinessTimeOut(YkDataRecord record);
}
