package unnamed;

/** Receives the payload of a connection's response message (see ByteQueueHandler). */
public interface CompletionCallback {
    /**
     * Implementations get raw bytes; any decoding is theirs to do.
     */
    void onResult(byte[] payload);
}
