/*
 * Keeps the headline list and its paging state, and fetches pages one at a time. requestRefresh or
 * requestMore starts a fetch; the listener parses the reply and deliver posts the outcome to the
 * handler. There, a reply whose generation is stale is dropped; otherwise loading is cleared and
 * message 1 or 2 is sent. The message receiver then calls applyRefresh or appendPage with the
 * NewsResult to change the list. The list fields are read and written without locks, and deliver
 * always applies its changes through the handler.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages the headline list. Requests go through the first page's web request (hexin.web setting):
 * GET /news/headline[?page=TOKEN]. Not known from the callers: the reply's form. It reads
 * {"list":[{"type","id","title","reqId","dataId","readTag","targId","adId","stock1Name","stock1Code",
 * "stock2Name","stock2Code","subItems":[...]}],"next":TOKEN}; type is article (default), link, topic, card, ad or audio.
 * Results reach the RefreshHandler as message 1 (NewsResult) or 2 (failure).
 */
public class NewsDataManager {
    public static final String PATH = "/news/headline";
    /**
     * With 20 items, shouldLoadMore becomes true once lastVisible reaches 17, because 17 >= 20 -
     * 3.
     */
    private static final int PRELOAD_ROWS = 3;
    private Handler handler;
    private final List<NewsItem> items = new ArrayList<>();
    /**
     * Paging token from the last reply. A null or empty value means there are no more pages, and
     * requestMore then does nothing.
     */
    private String nextPage;
    private int pageIndex;
    /**
     * Set by request and cleared only by a delivered reply or by clear(false). This allows at most
     * one fetch at a time.
     */
    private boolean loading;
    /**
     * Each request captures this value. clear(false) increments it, so replies to earlier requests
     * are dropped when they arrive.
     */
    private int generation;
    private boolean dataChanged;

    public NewsDataManager(Handler handler) {
        this.handler = handler;
    }

    public List<NewsItem> getItems() {
        return items;
    }

    public String getNextPage() {
        return nextPage;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** Drops the list; with cached false the next refresh also ignores any in-flight reply. */
    public void clear(boolean cached) {
        items.clear();
        nextPage = null;
        pageIndex = 0;
        dataChanged = false;
        // With cached true, a pending fetch still counts and its reply is still applied, so
        // requestRefresh returns false until that reply lands.
        if (!cached) {
            loading = false;
            generation++;
        }
    }

    public boolean requestRefresh() {
        return request(null);
    }

    public boolean requestMore() {
        // Returns false without fetching when there is no token left.
        return !TextUtils.isEmpty(nextPage) && request(nextPage);
    }

    private boolean request(final String page) {
        // Also refuses once destroy has cleared the handler.
        if (loading || handler == null) {
            return false;
        }
        loading = true;
        // Captured now so deliver can tell whether clear(false) ran while this fetch was pending.
        final int gen = generation;
        String path = PATH;
        // UTF-8 support is required on every Java platform, so the catch is not expected to run.
        try {
            if (page != null) {
                path += "?page=" + URLEncoder.encode(page, "UTF-8");
            }
        } catch (java.io.UnsupportedEncodingException ignored) {
        }
        FirstPageRefreshManager.fetch(path, null, new KVPSDataListener() {
            @Override
            public void receiveKVPSData(String json) {
                NewsResult result;
                try {
                    // A request with no page token is a refresh, and its result is flagged as the
                    // first page.
                    result = parse(json, page == null);
                } catch (Exception e) {
                    // Malformed JSON goes through onFailure, so the handler receives message 2
                    // with no result.
                    onFailure(e);
                    return;
                }
                deliver(gen, 1, result);
            }

            @Override
            public void receiveKVPSDataError(int errorCode, String errorInfo) {
                deliver(gen, 2, null);
            }

            @Override
            public void onFailure(Exception e) {
                deliver(gen, 2, null);
            }
        });
        return true;
    }

    private void deliver(final int gen, final int what, final NewsResult result) {
        // Local copy, because destroy may set the field to null before the post is made.
        final Handler h = handler;
        if (h == null) {
            return;
        }
        h.post(new Runnable() {
            @Override
            public void run() {
                // A stale reply leaves loading untouched, because a newer request may have started
                // and now owns that flag.
                if (gen != generation) {
                    return;
                }
                // Cleared before the message is sent, so code handling message 1 can start the
                // next request at once.
                loading = false;
                if (handler != null) {
                    // For message 1, obj holds the NewsResult; for message 2, obj is null.
                    handler.obtainMessage(what, result).sendToTarget();
                }
            }
        });
    }

    static NewsResult parse(String json, boolean first) throws Exception {
        JSONObject root = new JSONObject(json);
        NewsResult result = new NewsResult();
        result.firstPage = first;
        // A missing key yields null, which ends paging.
        result.nextPage = root.optString("next", null);
        JSONArray list = root.optJSONArray("list");
        // A missing list yields an empty result, not an error.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            // A missing or unknown type is parsed as an article.
            String type = o.optString("type", "article");
            NewsItem item;
            if ("link".equals(type)) {
                LinkItem link = new LinkItem();
                link.reqId = o.optString("reqId");
                link.dataId = o.optString("dataId");
                link.readTag = o.optString("readTag");
                link.targId = o.optString("targId");
                item = link;
            } else if ("topic".equals(type)) {
                TopicItem topic = new TopicItem();
                topic.targId = o.optString("targId");
                JSONArray subs = o.optJSONArray("subItems");
                for (int j = 0; subs != null && j < subs.length(); j++) {
                    JSONObject s = subs.getJSONObject(j);
                    TopicItem.SubItem sub = new TopicItem.SubItem();
                    sub.id = s.optString("id");
                    sub.reqId = s.optString("reqId");
                    sub.dataId = s.optString("dataId");
                    sub.readTag = s.optString("readTag");
                    sub.reportId = s.optString("reportId");
                    sub.reportType = s.optString("reportType");
                    topic.subItems.add(sub);
                }
                item = topic;
            } else if ("card".equals(type)) {
                CardItem card = new CardItem();
                card.targId = o.optString("targId");
                JSONArray subs = o.optJSONArray("subItems");
                for (int j = 0; subs != null && j < subs.length(); j++) {
                    JSONObject s = subs.getJSONObject(j);
                    CardItem.SubItem sub = new CardItem.SubItem();
                    sub.id = s.optString("id");
                    sub.reqId = s.optString("reqId");
                    sub.dataId = s.optString("dataId");
                    sub.readTag = s.optString("readTag");
                    card.subItems.add(sub);
                }
                item = card;
            } else if ("ad".equals(type)) {
                AdItem ad = new AdItem();
                ad.adId = o.optString("adId");
                // The index within this reply's list, not within the whole list. For example, the
                // third entry of any page gets 2.
                ad.position = i;
                item = ad;
            } else if ("audio".equals(type)) {
                // Audio rows carry only the common fields read below.
                item = new AudioNewsItem();
            } else {
                ArticleItem article = new ArticleItem();
                article.reqId = o.optString("reqId");
                article.dataId = o.optString("dataId");
                article.readTag = o.optString("readTag");
                item = article;
            }
            // Missing common strings become "", but missing stock fields stay null. getStocks
            // skips rows with a null or empty code either way.
            item.id = o.optString("id");
            item.title = o.optString("title");
            item.stock1Name = o.optString("stock1Name", null);
            item.stock1Code = o.optString("stock1Code", null);
            item.stock2Name = o.optString("stock2Name", null);
            item.stock2Code = o.optString("stock2Code", null);
            result.items.add(item);
        }
        return result;
    }

    /**
     * Replaces the whole list and restarts the page count at 1.
     */
    public void applyRefresh(NewsResult result) {
        items.clear();
        items.addAll(result.items);
        nextPage = result.nextPage;
        pageIndex = 1;
        dataChanged = true;
    }

    /**
     * Appends without removing duplicates, so an item that appears again in a later page is listed
     * twice.
     */
    public void appendPage(NewsResult result) {
        items.addAll(result.items);
        nextPage = result.nextPage;
        pageIndex++;
        dataChanged = true;
    }

    /** True once after the list changed. */
    public boolean isDataChanged() {
        // Read-and-reset: a second call returns false until the list changes again.
        boolean changed = dataChanged;
        dataChanged = false;
        return changed;
    }

    /** The list is empty and nothing is loading, so the page must load again. */
    public boolean needsReload() {
        return items.isEmpty() && !loading;
    }

    public boolean shouldLoadMore(int lastVisible) {
        // Requires a non-empty token, so the last page never triggers a load.
        return !loading && !TextUtils.isEmpty(nextPage) && lastVisible >= items.size() - PRELOAD_ROWS;
    }

    /** The stocks that the rows start..end name, for the quote service. */
    public List<EQBasicStockInfo> getStocks(int start, int end) {
        List<EQBasicStockInfo> stocks = new ArrayList<>();
        // Both bounds are inclusive and clamped to the list. For example, start -2 and end 1 on a
        // 5-item list read rows 0 and 1, giving up to four stocks.
        for (int i = Math.max(0, start); i <= end && i < items.size(); i++) {
            NewsItem item = items.get(i);
            addStock(stocks, item.stock1Name, item.stock1Code);
            addStock(stocks, item.stock2Name, item.stock2Code);
        }
        return stocks;
    }

    private static void addStock(List<EQBasicStockInfo> stocks, String name, String code) {
        // A row without a code adds nothing, while a null name is kept as it is.
        if (!TextUtils.isEmpty(code)) {
            YidongStockInfo info = new YidongStockInfo();
            info.mStockName = name;
            info.mStockCode = code;
            stocks.add(info);
        }
    }

    /** Positions of the horizontal group rows (topics, cards) in first..last, ended by -1. */
    public int[] getInterceptPositions(int first, int last) {
        // One slot per row in the range plus one slot for the terminator; for example, first 3 and
        // last 6 give 5 slots. An inverted range gives a single slot, which holds -1.
        int[] positions = new int[Math.max(0, last - first + 1) + 1];
        int n = 0;
        for (int i = Math.max(0, first); i <= last && i < items.size(); i++) {
            if (items.get(i) instanceof TopicItem || items.get(i) instanceof CardItem) {
                positions[n++] = i;
            }
        }
        // Callers read positions until they reach -1, because unused slots after it stay 0.
        positions[n] = -1;
        return positions;
    }

    public void removeAd(AdItem ad) {
        // Removes only the first entry equal to ad; the page index and token are unchanged.
        items.remove(ad);
    }

    public void destroy() {
        // Posts that are already queued then send nothing, and new requests return false. loading
        // is left as it is.
        handler = null;
        items.clear();
    }
}
