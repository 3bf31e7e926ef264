package unnamed;

/** The push module's log: the app's log under the push tag. */
public final class PushLogger {
    private PushLogger() {
    }

    /**
     * Both methods pass the tag and message straight to Logger2; nothing is filtered here.
     */
    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }
}
