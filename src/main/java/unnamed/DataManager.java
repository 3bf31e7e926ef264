package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Collections;
import java.util.List;

/**
 * Pages the headline feed (要闻) for FeedYaoWenLayout over {@link NewsDataManager}'s request and reply form (the feed's
 * own address and reply are not shown, so the headline list's are used). Pages reach the feed's handler as message 1
 * (a {@link FeedData}) or 2 (failure). isRefreshable and canLoadMore start a load and say whether one was started.
 */
public class DataManager {
    private final NewsDataManager news;
    private Handler target;
    private boolean initialized;

    public DataManager(Handler handler) {
        target = handler;
        // The inner handler runs on the main looper, so the feed's handler is reached from the
        // main thread.
        news = new NewsDataManager(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // After release, replies still arriving are dropped.
                if (target == null) return;
                Object obj = msg.obj;
                // Only a successful NewsResult becomes FeedData; any other message passes on with
                // its obj unchanged.
                if (msg.what == 1 && obj instanceof NewsResult) {
                    NewsResult r = (NewsResult) obj;
                    FeedData data = new FeedData();
                    // The items are copied into the new FeedData rather than shared as the same
                    // list.
                    data.items.addAll(r.items);
                    data.nextPage = r.nextPage;
                    data.firstPage = r.firstPage;
                    obj = data;
                }
                // what is kept, so 1 and 2 reach the feed as the news manager sent them.
                target.obtainMessage(msg.what, obj).sendToTarget();
            }
        });
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public List<HeadlineNewsItem> getItems() {
        // A read-only view: the caller can't change the list, but later changes by the news
        // manager still show through it.
        return Collections.unmodifiableList(news.getItems());
    }

    public boolean hasChanged() {
        return news.isDataChanged();
    }

    public boolean needsReload() {
        return news.needsReload();
    }

    public List<com.evtanix.app.event.struct.EQBasicStockInfo> getStocks(int first, int last) {
        return news.getStocks(first, last);
    }

    /** Drops the list; unless fromCache, a reply still in flight is ignored by the next refresh. */
    public void reset(boolean fromCache) {
        news.clear(fromCache);
    }

    public void setData(FeedData data) {
        news.applyRefresh(data);
    }

    public void addData(FeedData data) {
        news.appendPage(data);
    }

    public String getNextPageKey() {
        return news.getNextPage();
    }

    /** Starts a refresh; false when one is loading or the manager is released. */
    public boolean isRefreshable() {
        // initialized is checked first, so no request goes out before setInitialized(true) or
        // after release.
        return initialized && news.requestRefresh();
    }

    /** Starts loading the next page; false when there is none or a load is running. */
    public boolean canLoadMore() {
        return initialized && news.requestMore();
    }

    /** Pages loaded so far (1 after a refresh): the first load-more is number 1. */
    public int getLoadCount() {
        return news.getPageIndex();
    }

    public void removeAd(AdItem ad) {
        news.removeAd(ad);
    }

    public boolean shouldLoadMore(int lastVisible) {
        return initialized && news.shouldLoadMore(lastVisible);
    }

    public void release() {
        // target is cleared before destroy, so nothing reaches the feed while the news manager
        // shuts down.
        initialized = false;
        target = null;
        news.destroy();
    }
}
