package unnamed;

/** Payload of the check code channel (EventsDefineAsCheckcodeEvents). */
public final class CheckcodePayload {
    /**
     * Only holds the nested payload types, so it is never instantiated.
     */
    private CheckcodePayload() {
    }

    /** The result of verifying a check code: 0 is success, any other code an error. */
    public static class CheckcodeResult {
        private final int code;
        private final String message;

        /**
         * The code and message are kept exactly as given.
         */
        public CheckcodeResult(int code, String message) {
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
