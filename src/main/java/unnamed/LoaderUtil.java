package unnamed;

/** Releases a hot-sector loader when its node goes away: no more replies, no bound view. */
public final class LoaderUtil {
    private LoaderUtil() {
    }

    /**
     * Null is allowed, so a node whose loader was never made can still be released.
     */
    public static void release(BankuaiDataLoader loader) {
        if (loader != null) {
            loader.release();
        }
    }
}
