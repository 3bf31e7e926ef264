package unnamed;

import android.content.Context;

/** Records the video witness's result (and the session's "second" mark) as a statistics event. */
public final class EventReporter {
    private static EventReporter instance;

    /**
     * synchronized, so the first calls on two threads get the same single instance.
     */
    public static synchronized EventReporter getInstance(Context context) {
        if (instance == null) instance = new EventReporter();
        return instance;
    }

    public void report(String page, String result, String second) {
        // A null page or second goes out as an empty string; result is passed as it is.
        StatisticsUtil.onEvent("kaihu_video", page == null ? "" : page, result, second == null ? "" : second);
    }

    /** Records a launch of the given entry type (1 = voice assistant) and whether it was continuous. */
    public static void report(int type, boolean continuous) {
        // Static, so it needs no instance or context.
        StatisticsUtil.onEvent("launch", type, continuous);
    }
}
