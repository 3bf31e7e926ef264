package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * Statistics, read state and detail opening of the headline feed (FeedYaoWenLayout), handed on to
 * {@link NewsReporter} (the headline list's own): sub-item reads are kept as it keeps them, and a "detail"
 * opens the news as it opens them.
 */
public final class NewsStatistics {
    private NewsStatistics() {
    }

    public static void logSubRead(String itemId, String readTag) {
        // Same preferences and key as the headline list, so read state is shared between the two.
        NewsReporter.saveReadState(itemId, readTag);
    }

    public static void logSubClick(String detailId, String title, int type, int position, int subPosition, String prefix) {
        // The prefix comes first. Prefix "feed.", position 2, sub-position 1 and type 3 give
        // "feed.topic.2.1" with target "3_" + detailId.
        StatisticsUtil.reportAction(2, prefix + "topic." + position + "." + subPosition, type + "_" + detailId, true);
    }

    public static void logZixunClick(String pageId, String itemId, int position, int subPosition, String prefix) {
        // The target is "pageId_itemId", e.g. "p1_42".
        StatisticsUtil.reportAction(2, prefix + "card." + position + "." + subPosition, pageId + "_" + itemId, true);
    }

    /** Opens the detail of a news, a topic (only its id) or a sub-item. */
    public static void logSubDetail(String id, String itemId, String dataId) {
        // id is passed on as the reqId of the detail address.
        NewsReporter.openNews(id, itemId, dataId);
    }

    public static void logSearchClick(String source) {
        NewsReporter.reportSearchClick(source);
    }

    public static void logStockClick(EQBasicStockInfo stock, String cbasId, String targId, boolean trade) {
        NewsReporter.openStock(stock, cbasId, targId, trade);
    }

    public static void logTopicRead(String topicId, int position) {
        NewsReporter.reportTopicReadAll(topicId, position);
    }

    public static void logReadAll(String topicId, int position) {
        NewsReporter.reportInvestmentReadAll(topicId, position);
    }

    public static void logPlay(int position) {
        NewsReporter.reportAudioPlay(position);
    }

    public static void logAdClose(AdItem ad) {
        NewsReporter.reportAdClose(ad);
    }
}
