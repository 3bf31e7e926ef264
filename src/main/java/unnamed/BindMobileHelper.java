package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Asks the signed-in user to bind a phone before trading (AbstractWeituoLogin): the listener gets
 * {@link #CODE_NOT_BOUND} when no phone is bound, and the page then shows its bind dialog.
 * Not known: whether the original asked a server for the bind state; only the local user state is read.
 */
public class BindMobileHelper {
    /** No phone is bound to the user. */
    public static final int CODE_NOT_BOUND = 10001;

    public interface ResultListener {
        void onResult(int code, String message);
    }

    private ResultListener listener;

    public BindMobileHelper(ResultListener listener) {
        this.listener = listener;
    }

    /** The caller knows no phone is bound: the prompt is shown. */
    public void promptBind() {
        // The message is always null here.
        notifyResult(CODE_NOT_BOUND, null);
    }

    /** Checks the user's bind state and prompts when no phone is bound. */
    public void startBind() {
        // Nothing is reported when a phone is bound, so the listener hears only the not-bound
        // case.
        if (!MiddlewareProxy.isUserBindPhonenumber()) {
            notifyResult(CODE_NOT_BOUND, null);
        }
    }

    public void release() {
        // After release, later calls report nothing.
        listener = null;
    }

    private void notifyResult(int code, String message) {
        if (listener != null) {
            listener.onResult(code, message);
        }
    }
}
