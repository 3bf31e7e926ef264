package unnamed;

/**
 * Whether the hot-sector pages must wait for the day's data: on a trading day during the call
 * auction (9:15-9:30, by ClockManager's clock) the day's sector quotes are not formed yet, so the
 * pages show their waiting text and check again later. The exact window is inferred from the
 * callers (they poll every 30 seconds until it ends); it is not given in the code.
 */
public final class LoadingState {
    private LoadingState() {
    }

    public static boolean isWaiting() {
        // True only in the call auction state; any other state lets the pages load at once.
        return ClockManager.getInstance().getTradeState(true) == ClockManager.CALL_AUCTION;
    }
}
