package unnamed;

/** Receives the reply of the stock look-up made for recognised names, and shows messages. */
public interface OcrResultListener {
    /**
     * The reply holds the result of the look-up for the recognised names.
     */
    void receive(LoginRequest reply);

    void showToast(String message);
}
