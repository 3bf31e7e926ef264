package unnamed;

/** Receives the signature of a sign call, or its error. */
public interface SignCallback {
    void onSigned(byte[] signature);

    void onFailed(int errorCode, String errorMessage);
}
