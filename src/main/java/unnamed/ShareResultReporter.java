package unnamed;

/** Counts share outcomes by kind (64: a WeChat mini-program share could not start). */
public class ShareResultReporter {
    public static final ShareResultReporter INSTANCE = new ShareResultReporter();
    private final android.util.SparseIntArray counts = new android.util.SparseIntArray();

    /** Records one outcome of the given kind. */
    public synchronized void record(int kind) {
        counts.put(kind, counts.get(kind) + 1);
        Logger2.info("ShareResultReporter", "share result " + kind + " x" + counts.get(kind));
    }
}
