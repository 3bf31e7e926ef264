// Stand-in for the connection SDK's protocol error (not served by any registry): a failure with
// its protocol error code.
package sdk.connection.core.protocol.error;

public class ProtocolException extends Exception {
    private final int code;

    public ProtocolException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() { return code; }
}
