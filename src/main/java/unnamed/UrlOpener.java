package unnamed;

/** A community tab's page was opened (selected): the tab's fragment loads the page itself, so nothing is left to do here. */
public final class UrlOpener {
    private UrlOpener() {
    }

    public static void open(String url) {
    }
}
