/*
 * Hands account-opening statistics to StatisticsUtil under fixed categories: kaihu_event carries a
 * value map, kaihu_qs and kaihu_progress carry only the name; the Context arguments go unused.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/** Statistics of the account-opening home (brokers, progress, operations) and of the self-selected news list. */
public final class StatUtil {
    private StatUtil() {
    }

    public static void onEvent(Context context, String name, Map<String, String> values) {
        StatisticsUtil.onEvent("kaihu_event", name, values);
    }

    public static void onEventQs(Context context, String name) {
        StatisticsUtil.onEvent("kaihu_qs", name);
    }

    public static void onEventProgress(Context context, String name) {
        StatisticsUtil.onEvent("kaihu_progress", name);
    }

    /**
     * The page id stored in StatisticsUtil is what StatisticsReporter.getPageId and
     * StatisticsLogger.getFundSource later read.
     */
    public static void setPageId(String pageId) {
        StatisticsUtil.setPageId(pageId);
    }

    public static void sendClickStat(String id, StatParam param, boolean withPrefix) {
        StatisticsUtil.sendClickStat(id, param, withPrefix);
    }
}
