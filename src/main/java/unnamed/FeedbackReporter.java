package unnamed;

/**
 * A reader's feedback on a feed item ("seen it", "poor quality" ...): it goes out as a statistics
 * event under the given name, with the chosen reasons and the item's id. No separate feedback
 * service is named in the code.
 */
public final class FeedbackReporter {
    private FeedbackReporter() {
    }

    public static void submit(String reasons, String itemId, String cbasName) {
        // Nothing is checked here; all three arguments go to StatisticsUtil as given.
        StatisticsUtil.sendCbas(1, cbasName, reasons, itemId);
    }
}
