package unnamed;

/** Flags of the news pages' network state: whether a request is pending, and whether a headline page is open. */
public final class NetworkFlagHelper {
    /**
     * volatile: set from any thread without a lock.
     */
    private static volatile boolean flag;
    private static volatile boolean headLine;

    private NetworkFlagHelper() {
    }

    public static void setFlag(boolean value) {
        flag = value;
    }

    public static void setHeadLine(boolean value) {
        headLine = value;
    }
}
