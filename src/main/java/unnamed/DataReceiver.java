package unnamed;

/** Sends a request over the protocol and receives its replies. */
public interface DataReceiver {
    /**
     * Gets each reply to the request that request() sent.
     */
    void receive(DataStruct data);

    void request();
}
