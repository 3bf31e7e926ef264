package unnamed;

/** Reports the web pages' statistics requests that the WebView sees (type 1 = an ordinary report) to the app's statistics. */
public final class StatManager {
    private static final StatManager INSTANCE = new StatManager();

    public static StatManager getInstance() {
        return INSTANCE;
    }

    public void report(int type, String url) {
        // The type goes as decimal text, followed by the url, under the "kaihu_h5_stat" group.
        StatisticsUtil.onEvent("kaihu_h5_stat", String.valueOf(type), url);
    }
}
