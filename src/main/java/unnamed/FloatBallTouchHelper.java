package unnamed;

/** Whether the floating player ball is being touched (between touch down and touch up/cancel). */
public final class FloatBallTouchHelper {
    /**
     * volatile, so a write made while handling touches is seen by other threads without locking.
     */
    private static volatile boolean touching;

    private FloatBallTouchHelper() {
    }

    public static void onTouchStart() {
        touching = true;
    }

    public static void onTouchEnd() {
        touching = false;
    }
}
