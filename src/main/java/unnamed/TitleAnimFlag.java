package unnamed;

/** A one-shot flag: the next title shown on a quote page skips its entry animation. */
public final class TitleAnimFlag {
    /**
     * Volatile, so a set on any thread is seen by the reader; reading never clears it.
     */
    private static volatile boolean skipAnim;

    private TitleAnimFlag() {
    }

    public static boolean isSkipAnim() {
        return skipAnim;
    }

    public static void setSkipAnim(boolean skip) {
        skipAnim = skip;
    }
}
