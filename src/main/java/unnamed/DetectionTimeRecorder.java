package unnamed;

/** The last liveness check's time in seconds as text ("0.0" for a failed or cancelled check). */
public final class DetectionTimeRecorder {
    private static final DetectionTimeRecorder INSTANCE = new DetectionTimeRecorder();
    /**
     * volatile, so a time written after a check is seen by readers on other threads without
     * locking.
     */
    private volatile String lastTime = "0.0";

    private DetectionTimeRecorder() {
    }

    public static DetectionTimeRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Stored exactly as given; a null is not turned back into "0.0".
     */
    public void record(String seconds) {
        lastTime = seconds;
    }

    public String getLastTime() {
        return lastTime;
    }
}
