package unnamed;

/**
 * The two answers of binding a phone to the account, as the auth event bus carries them: success
 * (whether the binding still waits for the user's authorisation) or an error code with its message.
 * Who posts them (the bind-phone request) is not in the tree.
 */
public final class BindPhoneResults {
    private BindPhoneResults() {
    }

    /**
     * Both results take their values only in the constructor and cannot change.
     */
    public static class SuccessResult {
        private final boolean needWaitAuth;

        public SuccessResult(boolean needWaitAuth) {
            this.needWaitAuth = needWaitAuth;
        }

        public boolean needWaitAuth() {
            return needWaitAuth;
        }
    }

    public static class ErrorResult {
        private final int code;
        private final String message;

        /**
         * Neither value is checked, so a null message is passed on as it is.
         */
        public ErrorResult(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
