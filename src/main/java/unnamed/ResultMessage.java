package unnamed;

/** A status message of the connection: what happened (code) and its value (payload). */
public class ResultMessage {
    /**
     * Both values are fixed at construction.
     */
    public final int code;
    public final int payload;

    public ResultMessage(int code, int payload) {
        this.code = code;
        this.payload = payload;
    }

    public int getCode() {
        return code;
    }

    public int getPayload() {
        return payload;
    }
}
