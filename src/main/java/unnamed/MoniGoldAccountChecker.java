package unnamed;

/**
 * Asks whether the user has opened a simulated gold account. Not known: the query (its frame, page
 * and text aren't in the code), so no answer can be had and the check ends as failed.
 */
public final class MoniGoldAccountChecker {
    /** The answer: opened (with the open date), not opened, or the check failed. */
    public interface Callback {
        void onOpened(String openDate);

        void onNotOpened();

        void onFailed();
    }

    private MoniGoldAccountChecker() {
    }

    /**
     * Every call answers onFailed synchronously, before check returns; with a null callback
     * nothing happens, and userId is not read.
     */
    public static void check(String userId, Callback callback) {
        if (callback != null) {
            callback.onFailed();
        }
    }
}
