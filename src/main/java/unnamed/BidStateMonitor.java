package unnamed;

/**
 * The phase of the call auction (集合竞价) for the floating entrance: in the bid between
 * DateUtils.isAfterBidStart and isAfterBidEnd. observe() takes one listener (the last one wins): it is
 * told onChange when the phase differs from the last one seen, then onShow; while in the bid it is asked
 * to request again every minute (onNotifyRequest); stop() ends the watching.
 * Not known: when the entrance was hidden (onHide) beyond stop().
 */
public final class BidStateMonitor {

    public interface OnStateChangeListener {
        void onShow();

        void onHide();

        void onNotifyRequest();

        void onChange();
    }

    private static final long REQUEST_INTERVAL = 60 * 1000L;
    /**
     * Static: one listener for the whole app. A new observe replaces the last one.
     */
    private static OnStateChangeListener listener;
    /**
     * Null until the first check, so the first check never reports a change.
     */
    private static Boolean lastInBid;
    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            // Read once, so a stop() during the tick cannot clear it between the uses below.
            OnStateChangeListener l = listener;
            if (l == null) {
                return;
            }
            check(l);
            if (isInBid()) {
                l.onNotifyRequest();
            }
            // The tick reschedules itself. The chain ends only through cancel, or when the
            // listener is null at the next tick.
            TaskScheduler.schedule(this, REQUEST_INTERVAL);
        }
    };

    private BidStateMonitor() {
    }

    public static boolean isInBid() {
        return DateUtils.isAfterBidStart() && !DateUtils.isAfterBidEnd();
    }

    public static void observe(OnStateChangeListener l) {
        listener = l;
        // Cancels any running tick first, so observing twice never runs two chains.
        TaskScheduler.cancel(TICK);
        if (l == null) {
            return;
        }
        check(l);
        // onShow is called on every observe, whether or not the auction is running.
        l.onShow();
        // The first tick comes one minute after observe, not at once.
        TaskScheduler.schedule(TICK, REQUEST_INTERVAL);
    }

    public static void stop() {
        OnStateChangeListener l = listener;
        // Cleared before the cancel, so a tick already running returns at its next check.
        listener = null;
        TaskScheduler.cancel(TICK);
        if (l != null) {
            l.onHide();
        }
    }

    private static void check(OnStateChangeListener l) {
        boolean inBid = isInBid();
        if (lastInBid != null && lastInBid != inBid) {
            l.onChange();
        }
        lastInBid = inBid;
    }
}
