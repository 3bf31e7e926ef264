package unnamed;

import android.text.TextUtils;

/**
 * Decides which operations content a view shows. A closed item is saved as "1" under its id in
 * the view's preferences (spName, per market); isVisible hides it from then on unless the caller
 * ignores the saved state. A ConditionalBigPicItem shows only inside its display window. The
 * stock code, page type and cache key the views pass are only for the content server's
 * statistics, which is not known, so they do not change the answer.
 */
public final class BigPicFilter {
    private BigPicFilter() {
    }

    public static void saveState(String spName, String market, String id, String value) {
        SharedPreferencesUtil.saveString(spName, key(market, id), value);
    }

    public static boolean isVisible(BigPicItem item, boolean ignoreState, String spName, String market, String cacheKey) {
        if (item == null || TextUtils.isEmpty(item.getId())) {
            return false;
        }
        // Only the exact string "1" counts as closed; any other saved value, or none, leaves the
        // item visible.
        if (!ignoreState && "1".equals(SharedPreferencesUtil.getString(spName, key(market, item.getId())))) {
            return false;
        }
        // Plain items pass once the id and closed checks are done; conditional ones also need the
        // time window.
        return !(item instanceof ConditionalBigPicItem) || shouldShow((ConditionalBigPicItem) item);
    }

    public static boolean shouldShow(BigPicItem item, boolean ignoreState, String stockCode, String pageType, String cacheKey) {
        // Unlike isVisible, this skips both the id check and the saved closed state.
        return item != null && (!(item instanceof ConditionalBigPicItem) || shouldShow((ConditionalBigPicItem) item));
    }

    public static boolean shouldShow(ConditionalBigPicItem item) {
        long now = ServerTime.INSTANCE.currentMillis();
        // A start or end of zero or below means no bound on that side; both ends are inclusive.
        return (item.getStartTime() <= 0 || now >= item.getStartTime())
                && (item.getEndTime() <= 0 || now <= item.getEndTime());
    }

    private static String key(String market, String id) {
        // Example: market "HK" and id "42" give the key "HK_42".
        return market + "_" + id;
    }
}
