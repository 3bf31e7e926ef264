package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.zx.zixuanzx.ZiXuanDataModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads, marks and sorts the self-stock news list (ZiXuanZXPage, FeedZiXuanLayout).
 * Not known: the reply's form beyond what {@link ZiXuanDataModel} says, and what processData's flag changes;
 * both callers get the read state (the keys of {@link NewsTypeUtil}) and the time text "MM-dd HH:mm" as info.
 */
public final class ZiXuanDataHelper {
    /**
     * A Gson instance is thread-safe, so one is shared by all calls.
     */
    private static final Gson GSON = new Gson();

    private ZiXuanDataHelper() {
    }

    /** The reply as a page, or null when it isn't one. */
    public static ZiXuanDataModel.InnerZXDataModel parseData(String response) {
        // A null or empty reply returns null without parsing.
        if (TextUtils.isEmpty(response)) return null;
        try {
            return GSON.fromJson(response, ZiXuanDataModel.InnerZXDataModel.class);
        } catch (RuntimeException e) {
            Logger2.logException(e);
            return null;
        }
    }

    /** Sets each item's read state (from the read-news table) and its info text. */
    public static void processData(ZiXuanDataModel.InnerZXDataModel data, String tabType, boolean feed) {
        if (data == null) return;
        String key = NewsTypeUtil.getReadType(tabType);
        // getNlist() must not return null; no check is made here.
        for (ZiXuanDataModel.InnerDataModel item : data.getNlist()) {
            // A seq of 0 or an unknown tab type leaves the read flag as parsed.
            if (key != null && item.getSeq() != 0) {
                item.setRead(MiddlewareProxy.getNewsState(item.getSeq(), key) == MiddlewareProxy.NEWS_READED);
            }
            // ctime goes to text and back so that both seconds and ms are accepted: 5 becomes
            // 5000.
            String millis = getTimeMillis(String.valueOf(item.getCtime()));
            // A zero or negative ctime leaves the info text unchanged.
            if (!TextUtils.isEmpty(millis)) item.setZxInfo(DateUtils.formatTime(Long.parseLong(millis), "MM-dd HH:mm"));
        }
    }

    /** A time in seconds (10 digits) or ms as ms, or null when it isn't a positive number. */
    public static String getTimeMillis(String time) {
        if (TextUtils.isEmpty(time)) return null;
        try {
            long t = Long.parseLong(time.trim());
            // 0 and negative values are not taken as times.
            if (t <= 0) return null;
            // Values below 10^11 are read as seconds: 9999999999 becomes 9999999999000, while
            // 100000000000 is kept as ms.
            return String.valueOf(t < 100000000000L ? t * 1000L : t);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Sorts newest first ("shijian"), by change ("zhangfu") or importance ("zhongyao"), both descending, ties newest first. */
    public static void sortList(List<ZiXuanDataModel.InnerDataModel> list, final String sortType) {
        // A null list or one with fewer than two items is left as it is.
        if (list == null || list.size() < 2) return;
        Collections.sort(list, new Comparator<ZiXuanDataModel.InnerDataModel>() {
            @Override
            public int compare(ZiXuanDataModel.InnerDataModel a, ZiXuanDataModel.InnerDataModel b) {
                // Any other sortType, "shijian" or null included, compares ctime alone.
                int c = 0;
                if ("zhangfu".equals(sortType)) {
                    c = Double.compare(number(b.getZhangFu()), number(a.getZhangFu()));
                } else if ("zhongyao".equals(sortType)) {
                    c = Double.compare(number(b.getImportance()), number(a.getImportance()));
                }
                // Equal ctimes return 0, and Collections.sort is stable, so such items keep their
                // list order.
                return c != 0 ? c : Long.compare(b.getCtime(), a.getCtime());
            }
        });
    }

    private static double number(String s) {
        // Missing or non-numeric values sort after every number in the descending order.
        if (TextUtils.isEmpty(s)) return -Double.MAX_VALUE;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -Double.MAX_VALUE;
        }
    }
}
