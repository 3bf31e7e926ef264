package unnamed;

/** Goes back: the value is the number of pages to leave. */
public class BackAction extends Action {
    /**
     * Kept as given, so 0 or a negative count passes through unchanged.
     */
    private final int backCount;

    public BackAction(int backCount) {
        this.backCount = backCount;
    }

    public int getBackCount() {
        return backCount;
    }
}
