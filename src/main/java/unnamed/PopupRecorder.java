package unnamed;

/** Counts how often the order-book pop-up was opened, and when it was last. */
public class PopupRecorder {
    private static final PopupRecorder INSTANCE = new PopupRecorder();
    private int count;
    private long lastTime;

    public static PopupRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Counts one opening and stamps it in wall-clock milliseconds. It is synchronized so the count
     * and the time change together.
     */
    public synchronized void record() {
        count++;
        lastTime = System.currentTimeMillis();
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized long getLastTime() {
        return lastTime;
    }
}
