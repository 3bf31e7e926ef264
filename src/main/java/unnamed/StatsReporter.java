package unnamed;

/** Sends statistics records to the local statistics log. */
public final class StatsReporter {
    public static final StatsReporter instance = new StatsReporter();
    /**
     * Both names hold the same single object, so callers may use either.
     */
    public static final StatsReporter INSTANCE = instance;

    private StatsReporter() {
    }

    /** Records a report {@code content} under {@code key} (e.g. the network timing distribution). */
    public void report(String key, String content) {
        StatisticsLogger.report(key, content);
    }

    /** Records an action ({@code type}, 1 for a click) on a page function, as LoginControl does. */
    public void report(int type, String funcName, boolean immediate) {
        // The action is handed on unchanged; LoginControl decides what immediate means for
        // sending.
        LoginControl.Companion.reportFuncAction(type, funcName, immediate);
    }
}
