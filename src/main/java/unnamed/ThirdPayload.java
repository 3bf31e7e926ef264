package unnamed;

/** Payload of the third-party login channels (EventsDefineAsThirdEvents). */
public final class ThirdPayload {
    private ThirdPayload() {
    }

    /** The third-party SDK's response code and message. */
    public static class ThirdResult {
        private final int code;
        private final String message;

        public ThirdResult(int code, String message) {
            this.code = code;
            // A null message becomes the empty string, so getMessage never returns null; the code
            // is kept as given.
            this.message = message == null ? "" : message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
