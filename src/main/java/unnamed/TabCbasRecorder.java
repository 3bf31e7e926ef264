package unnamed;

/** Records which tab of a page was chosen (statistics, written to the local statistics log). */
public final class TabCbasRecorder {
    private TabCbasRecorder() {
    }

    /** Records that the tab {@code cell} of the page {@code pageType} was chosen. */
    public static void record(int pageType, String cell) {
        // Logged as a switch event of kind "tab". pageType and cell are passed on unchecked.
        StatisticsLogger.sendSwitchEvent("tab", pageType, cell);
    }
}
