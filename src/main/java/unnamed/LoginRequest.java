package unnamed;

/**
 * A login or account-bind request in flight: the handle that pages keep to cancel it when they leave,
 * and that the login callbacks report back.
 */
public class LoginRequest {
    /**
     * The flag is volatile, so a cancel from the page's thread is seen by the thread that handles
     * the reply.
     */
    private volatile boolean cancelled;

    /** The page left: the reply is dropped. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
