package unnamed;

/**
 * Checks the verify code typed for a phone number (the verify-phone dialog); on success the server
 * sends back the masked phone number. Rule 1: the same job as PhoneVerifyClient, a stand-in for the
 * sign-in service that refuses every check; the callback hears its answer on the main thread.
 */
public class CheckCodeRequest {
    public interface Callback {
        void onResult(boolean success, String msg, String partialPhoneNum);
    }

    private final PhoneVerifyClient client;

    public CheckCodeRequest(String phoneNumber) {
        client = new PhoneVerifyClient(phoneNumber);
    }

    public void setCallback(Callback callback) {
        // A null callback clears the client's listener. A null phone becomes "", so callers never
        // receive null.
        client.setOnVerifyListener(callback == null ? null
                : (success, message, decrypted) -> callback.onResult(success, message, decrypted == null ? "" : decrypted));
    }

    public void verify(String code) {
        // The outcome arrives only through the callback.
        client.verify(code);
    }
}
