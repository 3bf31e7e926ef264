package unnamed;

/** Jobs on the main thread, now or after a delay, and cancelled when no longer wanted (ThreadUtils' handler). */
public final class RunnableScheduler {
    private RunnableScheduler() {
    }

    public static void post(Runnable r) {
        ThreadUtils.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        ThreadUtils.postDelayed(r, delayMillis);
    }

    public static void cancel(Runnable r) {
        // Removes only pending posts of this same Runnable instance, so pass the object that was
        // posted.
        ThreadUtils.remove(r);
    }
}
