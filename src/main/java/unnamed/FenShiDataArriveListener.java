package unnamed;

/** Hears the head line of a stock's time-sharing page get new data. */
public interface FenShiDataArriveListener {
    /**
     * Receives the parser itself, whose arrays a later parse may replace.
     */
    void onArriveData(FenshiDataParser data);
}
