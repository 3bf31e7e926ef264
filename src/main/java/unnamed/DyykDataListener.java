package unnamed;

/** Told how a request of the unit (this month's) reference profit ended. */
public interface DyykDataListener {
    void notifyDyykReceiveSucc(double rate, String basePrice, double ykAmount);

    /** The server is still computing the figures. */
    void notifyDyykCalculate(String msg);

    /**
     * errorMsg may be null. DyykDataManager passes null when there are no cached figures.
     */
    void notifyDyykRequestFail(String errorMsg);

    void notifyDyykRequestTimeout();
}
