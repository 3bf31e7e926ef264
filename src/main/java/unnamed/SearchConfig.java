package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;

import java.util.List;

/**
 * Settings of the multiple search page: its frame ids (2289, the stock search that adding a stock
 * opens; 2299, the general search that opens the stock), the statistics names of its tabs, its two
 * user-search addresses, and the small helpers its tabs share (cache files, history order, highlights).
 */
public final class SearchConfig {
    /** The stock search frame. */
    public static final int SEARCH_FRAME_ID = 2289;
    /** The general search: LastStockSearchResultView opens the stock's page 2205 only for frame 2299 / page 1241. */
    public static final int SEARCH = 2299;
    /** Tabs in pager order: stock, news, contest, user, stock picking. */
    public static final String[] PAGE_NAMES = {"gupiao", "zixun", "bisai", "yonghu", "xuangu"};
    /** Statistics prefixes of the tabs that report their own clicks: stock, news, user, picking. */
    public static final String[] CBAS_PREFIXES = {"sousuo.gupiao", "sousuo.zixun", "sousuo.yonghu", "sousuo.xuangu"};
    public static final String[] cbasPrefixes = CBAS_PREFIXES;
    public static final String[] cbasPageNames = CBAS_PREFIXES;
    public static final String[] SEARCH_NODE_ID = CBAS_PREFIXES;
    /** Placeholder addresses in the form the string resources use; the keyword is appended. */
    private static final String USER_SEARCH_URL = "http://localhost/user_search_url?keyword=";
    private static final String HOT_USER_URL = "http://localhost/hot_user_url";

    private SearchConfig() {
    }

    /** Called once the privacy policy is agreed; the settings are constants, so nothing loads. */
    public static void init() {
    }

    public static int getSearchPageId() { return SEARCH; }
    public static int getSearchFrameId() { return SEARCH; }
    public static int getDefaultId() { return SEARCH_FRAME_ID; }
    public static int getCurrentPageId() { return SEARCH_FRAME_ID; }
    public static int getSearchType() { return SEARCH_FRAME_ID; }

    /** Prefix of the news tab's statistics, ending in a dot. */
    public static String getStatPrefix() { return CBAS_PREFIXES[1] + "."; }

    public static String getUserSearchUrl() { return USER_SEARCH_URL; }
    public static String getHotUserUrl() { return HOT_USER_URL; }

    public static String readCacheFile(String name) { return FileUtils.readFile(name, context()); }
    public static String readCache(String name) { return readCacheFile(name); }
    public static void writeCacheFile(String name, String content) { FileUtils.writeFile(context(), name, content); }
    public static void writeCache(String name, String content) { writeCacheFile(name, content); }

    public static EQBasicStockInfo toStockInfo(SearchLogEntry entry) {
        return new EQBasicStockInfo(entry.stockName, entry.stockCode, String.valueOf(entry.marketId));
    }

    /** Moves the clicked history entry to the front. */
    public static void updateSearchLogOrder(int position, List<SearchLogEntry> list) {
        if (position > 0 && position < list.size()) {
            list.add(0, list.remove(position));
        }
    }

    /** A 10-digit time in seconds becomes milliseconds; longer ones are kept. */
    public static String toTimestamp(String time) {
        return time != null && time.length() <= 10 ? time + "000" : time;
    }

    /** The search service marks the matched words with HTML tags. */
    public static Spanned toHighlight(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    private static Context context() { return HexinApplication.getInstance(); }
}
