package unnamed;

/** Holder of the callback that web pages give to the url handler for share, login-cookie and payment results. */
public final class ShareManager2 {
    private ShareManager2() {
    }

    /** Told when the web login cookie was refreshed and when a payment went through; each page overrides what it uses. */
    public interface ShareCallback {
        /**
         * No method is abstract, so this is not a lambda type; callers subclass it and override
         * the result they want.
         */
        default void cookieUpdated(boolean success, String cookie) {
        }

        default void notifyPaySuccess() {
        }
    }
}
