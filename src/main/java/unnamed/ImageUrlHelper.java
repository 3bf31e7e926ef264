package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.component.firstpage.feed.toutiao.views.ui.FeedBackLayout;
import com.evtanix.plat.monitrade.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Image addresses of the feeds made whole ("//host/x" gets https), and the feeds' short texts. */
public final class ImageUrlHelper {
    private ImageUrlHelper() {
    }

    /** The address with a scheme: "//" addresses get "https:", empty ones stay empty. */
    public static String buildUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String u = url.trim();
        return u.startsWith("//") ? "https:" + u : u;
    }

    public static String getImageUrl(String url) { return buildUrl(url); }
    public static String getFullUrl(String url) { return buildUrl(url); }
    public static String formatUrl(String url) { return buildUrl(url); }
    public static String formatImageUrl(String url) { return buildUrl(url); }

    public static Uri toImageUri(String url) {
        return Uri.parse(buildUrl(url));
    }

    /** The text cut to max characters, with "..." when it was longer. */
    public static String truncate(String text, int max) {
        // Null stays null. The "..." comes on top of max, so the result is max + 3 characters. A
        // negative max makes substring throw.
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "...";
    }

    /** Counts of ten thousand and more as "1.2万". */
    public static String formatCount(int count) {
        if (count >= 10000) {
            // 12345 gives "1.2万" and 99999 gives "10.0万". Locale.ROOT keeps the decimal point a
            // dot.
            return String.format(Locale.ROOT, "%.1f万", count / 10000f);
        }
        // Negative counts show as 0.
        return String.valueOf(Math.max(count, 0));
    }

    /** A time in seconds (or milliseconds) since 1970 as "MM-dd HH:mm"; empty when there is none. */
    public static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        // Values below 10^11 are taken as seconds and multiplied by 1000; millisecond values are
        // already above 10^11.
        long ms = time < 100000000000L ? time * 1000 : time;
        // Formatted in the device's default time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    public static String formatTime(String time) {
        try {
            // A null or non-numeric text fails to parse and is returned as given, with null
            // returned as empty.
            return formatTime(Long.parseLong(time.trim()));
        } catch (RuntimeException e) {
            return time == null ? "" : time;
        }
    }

    /**
     * Fills the card's shown stocks from the stocks it mentions (name, code, market). The list is
     * filled in place: PageItem has no setter, so an item without a list keeps none.
     */
    public static void initShowStockInfo(com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel.PageItem item) {
        // Without an item, a shown list or a source list, nothing changes.
        java.util.List<com.evtanix.android.component.yidong.YidongStockInfo> shown = item != null ? item.getShowStockInfo() : null;
        if (shown == null || item.getStockInfo() == null) {
            return;
        }
        // Cleared first so a repeated call does not add the stocks twice.
        shown.clear();
        for (com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel.StockInfo s : item.getStockInfo()) {
            // Stocks without a code are skipped, so the count can be lower than the number of
            // source stocks.
            if (s != null && !TextUtils.isEmpty(s.getStockCode())) {
                shown.add(new com.evtanix.android.component.yidong.YidongStockInfo(s.getStockName(), s.getStockCode(),
                        String.valueOf(s.getStockMarket()), null, 0));
            }
        }
        // The count always matches the list as just filled.
        item.setShowStockCount(shown.size());
    }

    /** Reports what the user did in a card's feedback panel (3: sent), with the card's id. */
    public static void recordFeedbackAction(int action, com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel.PageItem item, String extra) {
        String id = item != null && item.getWebrsid() != null ? item.getWebrsid() : "";
        // The id is "fankui." plus the action, e.g. "fankui.3" for sent. With no item or no
        // webrsid, the card id is empty.
        StatisticsUtil.reportClick("fankui." + action, id, extra, false);
    }

    /** A click in a feed card that opens a frame: "prefix.outer.inner" plus the suffix, with the card's id. */
    public static void reportClick(String prefix, int toFrameId, String suffix,
            com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel.PageItem item, int inner, int outer) {
        // Prefix "feed", outer 2, inner 0 and suffix ".stock" give "feed.2.0.stock".
        StatisticsUtil.reportClickToPage(prefix + buildCbasSuffix(item, inner, outer) + suffix, toFrameId, webrsid(item));
    }

    /** A click in a feed card on one stock (add/remove self stock). */
    public static void reportClick(String prefix, String suffix,
            com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel.PageItem item, int inner, int outer,
            com.evtanix.app.event.struct.EQBasicStockInfo stock) {
        StatisticsUtil.sendCbasWithStock(prefix + buildCbasSuffix(item, inner, outer) + suffix, webrsid(item), stockText(stock));
    }

    /** A stock of a feed card was chosen (shown in the card), with the frame it leads to. */
    public static void reportExpose(String prefix, int toFrameId, String suffix,
            com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel.PageItem item, int inner, int outer,
            com.evtanix.app.event.struct.EQBasicStockInfo stock) {
        StatisticsUtil.reportClickToPage(prefix + buildCbasSuffix(item, inner, outer) + suffix, toFrameId, webrsid(item), stockText(stock));
    }

    private static String webrsid(com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel.PageItem item) {
        return item != null && item.getWebrsid() != null ? item.getWebrsid() : "";
    }

    private static String stockText(com.evtanix.app.event.struct.EQBasicStockInfo stock) {
        // Code and market joined by "_"; with no stock the text is empty.
        return stock == null ? "" : stock.mStockCode + "_" + stock.mMarket;
    }

    /** The card's place in a statistics id: ".outer.inner" (list position, then inside the card). */
    public static String buildCbasSuffix(com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel.PageItem item, int inner, int outer) {
        // The item is not read; only the two positions make the suffix.
        return "." + outer + "." + inner;
    }

    /**
     * Shows the feedback panel of a feed card below its view. Sending closes the panel and then
     * tells the listener.
     */
    public static PopupWindow showFeedBackMenu(Context context, ToutiaoDataModel.PageItem item, View anchor, String cbasPrefix,
            int innerIndex, int outerIndex, final FeedBackLayout.CloseFeedBackListener listener) {
        FeedBackLayout layout = (FeedBackLayout) LayoutInflater.from(context).inflate(R.layout.feed_back_layout, null);
        layout.setCbasPrefix(cbasPrefix);
        layout.setInnerIndex(innerIndex);
        layout.setOuterIndex(outerIndex);
        layout.setPageItem(item);
        // The last argument makes the popup focusable, so it takes key input such as back. Height
        // is the layout's measured height.
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, layout.getMeasureHeight(), true);
        layout.setCloseFeedBack(() -> {
            // Dismissed before the listener runs, so the listener finds the panel closed.
            popup.dismiss();
            if (listener != null) {
                listener.onCloseFeedBack();
            }
        });
        // A touch outside also dismisses the panel, but without telling the listener.
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
        return popup;
    }
}
