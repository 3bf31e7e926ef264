package unnamed;

/** A response that arrived on the connection, with its bytes. */
public class Message {
    /**
     * The array given is held as is, so later writes to it show through getPayload.
     */
    public final byte[] payload;

    public Message(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
