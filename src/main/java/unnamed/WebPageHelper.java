package unnamed;

/** Opens a url in the app's browser page, optionally logging the click that led there. */
public final class WebPageHelper {
    private WebPageHelper() {
    }

    public static void openUrl(String url, String title, int frameId) {
        UrlUtils.openUrl(url, title, frameId);
    }

    /** Logs the click under the stat id (and target page object), then opens the url in the default browser page. */
    public static void open(String url, String title, String statId, String targetCbas) {
        // With no stat id the page opens without logging.
        if (statId != null) {
            StatisticsUtil.logClick(statId, targetCbas);
        }
        // Unlike openUrl, no frame id is passed.
        UrlUtils.openUrl(url, title, null);
    }
}
