package unnamed;

/** Click statistics and read state of the headline feed's rows; read state is kept as {@link NewsReporter} keeps it. */
public final class HeadlineNewsStatistics {
    private HeadlineNewsStatistics() {
    }

    /** A row was clicked: "PREFIX news.POSITION" with the row's key. */
    public static void recordClick(HeadlineNewsItem item, int position, String sourceTag) {
        // With the tag "top." and position 3 the action is "top.news.3"; a null tag gives
        // "news.3".
        StatisticsUtil.reportAction(2, (sourceTag == null ? "" : sourceTag) + "news." + position, item.getKey(), true);
    }

    public static void saveReadState(String key, String readRecord) {
        NewsReporter.saveReadState(key, readRecord);
    }

    /** A row's detail was opened: its module, key and item id. */
    public static void recordClickDetail(String subModuleName, String key, String itemId) {
        // The key and item id are sent joined by a comma, as in "key,itemId".
        StatisticsUtil.reportAction(2, "detail." + (subModuleName == null ? "" : subModuleName), key + "," + itemId, false);
    }
}
