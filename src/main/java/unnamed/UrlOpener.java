package unnamed;

/** A community tab's page was opened (selected): its address goes to the statistics; the tab's fragment loads the page itself. */
public final class UrlOpener {
    private UrlOpener() {
    }

    public static void open(String url) {
        StatisticsUtil.sendEvent("community.open", url);
    }
}
