/*
 * Static helpers for the headline list, with no state kept between calls. Each report method sends
 * one action of kind 2 to StatisticsUtil, with a key built from a prefix and the positions passed
 * in. saveReadState writes one flag per read item. openNews and openStock turn ids or a stock into
 * a page to open.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;

/**
 * Statistics, read state and navigation of the headline list. Read ids are kept in the preferences
 * "headline_news_read" under readTag + id. Not known from the callers: the news detail address; a news opens in
 * the browser at the web setting's /news/detail with its reqId, id and dataId.
 */
public final class NewsReporter {
    private static final String PREFS = "headline_news_read";

    private NewsReporter() {
    }

    public static void reportItemClick(NewsItem item, int position) {
        // Position 3 gives the key "news.3", and the item's id is the target.
        StatisticsUtil.reportAction(2, "news." + position, item.getId(), true);
    }

    public static void saveReadState(String id, String readTag) {
        // A null or empty id stores nothing, so no key is ever made from the tag alone.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        SharedPreferences prefs = HexinApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A null tag counts as empty, so the key is the bare id; tag "yw_" with id "42" gives
        // "yw_42".
        prefs.edit().putBoolean((readTag == null ? "" : readTag) + id, true).apply();
    }

    public static void openNews(String reqId, String id, String dataId) {
        String base = System.getProperty(FirstPageRefreshManager.WEB_PROPERTY);
        // Without a web base nothing is opened at all.
        if (TextUtils.isEmpty(base)) {
            return;
        }
        // Base "B", reqId "r1", id "7" and a null dataId give "B/news/detail?reqId=r1&id=7"; a
        // null id or dataId leaves out its whole parameter.
        StringBuilder url = new StringBuilder(base).append("/news/detail?reqId=").append(reqId == null ? "" : reqId);
        if (id != null) {
            url.append("&id=").append(id);
        }
        if (dataId != null) {
            url.append("&dataId=").append(dataId);
        }
        ActionsHelper.openUrl(url.toString());
    }

    public static void openStock(EQBasicStockInfo stock, String cbasId, String targId, boolean trade) {
        // A null stock sends neither the report nor the navigation.
        if (stock == null) {
            return;
        }
        // The click is reported before the page is left.
        StatisticsUtil.reportAction(2, cbasId, targId, true);
        ActionInfo info = new ActionInfo();
        info.stockCode = stock.mStockCode;
        info.stockName = stock.mStockName;
        info.marketId = stock.mMarket;
        // true opens the trade page for the stock; false opens its detail page.
        if (trade) {
            ActionsHelper.gotoStockTrade(info);
        } else {
            ActionsHelper.gotoStockDetail(info);
        }
    }

    public static void reportTopicSubItemClick(String reqId, String reportId, String reportType, int group, int child) {
        // Group 1, child 2, type "t" and id "9" give the key "topic.1.2" and the target "t_9".
        StatisticsUtil.reportAction(2, "topic." + group + "." + child, reportType + "_" + reportId, true);
    }

    public static void reportCardSubItemClick(String reqId, String id, int group, int child) {
        StatisticsUtil.reportAction(2, "card." + group + "." + child, id, true);
    }

    public static void reportSearchClick(String source) {
        StatisticsUtil.reportAction(2, source, null, true);
    }

    public static void reportTopicReadAll(String targId, int position) {
        StatisticsUtil.reportAction(2, "topic.more." + position, targId, true);
    }

    public static void reportInvestmentReadAll(String targId, int position) {
        StatisticsUtil.reportAction(2, "investment.more." + position, targId, true);
    }

    public static void reportAudioPlay(int position) {
        StatisticsUtil.reportAction(2, "audio." + position, null, true);
    }

    public static void reportAdClose(AdItem ad) {
        StatisticsUtil.reportAction(2, "ad.close", ad.getAdId(), true);
    }
}
