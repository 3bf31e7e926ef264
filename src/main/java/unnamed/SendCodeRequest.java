package unnamed;

/**
 * Asks for a verify code to be texted to the user's phone (the verify-phone dialog). Rule 1: the same
 * job as VerifyCodeSender, a stand-in for the sign-in service that refuses every send; the callback
 * hears its answer on the main thread.
 */
public class SendCodeRequest {
    public interface Callback {
        void onResult(boolean success, String msg);
    }

    private final VerifyCodeSender sender = new VerifyCodeSender();

    public void setCallback(Callback callback) {
        // A null callback clears the sender's listener. Otherwise the callback is adapted by
        // method reference.
        sender.setOnSendListener(callback == null ? null : callback::onResult);
    }

    public void request() {
        sender.request();
    }
}
