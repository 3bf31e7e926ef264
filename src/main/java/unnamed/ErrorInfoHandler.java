package unnamed;

/** Takes a login error: the whole error code (0: a protocol reply) and what came with it (ErrorMessage, BinaryResponse, JSONObject...). */
public interface ErrorInfoHandler {
    /**
     * The type of errorInfo depends on the error; check it with instanceof before using it.
     */
    void handleErrorInfo(int wholeErrorCode, Object errorInfo);
}
