/*
 * Keeps the headline list and its paging state, all touched on the UI thread. Every load goes
 * through request, which fetches and parses on AsyncExecutor, then returns to the UI thread, where
 * onAnswer merges the items and finish ends the matching top or bottom refresh. Only one load runs
 * at a time, and pause bumps a generation counter so an answer begun before it is ignored when it
 * lands.
 */
package unnamed;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel.PageItem;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The headline (toutiao) feed's presenter: loads the feed a page at a time from the headline tab's
 * address (the url of the feed tab of type 1), read as ToutiaoDataModel. The query names are not
 * known (no caller or file shows them): the page goes as "page" and a chosen label as "labelId".
 * A refresh at the top tells how many items are new; a page that brings nothing new ends the list.
 * An answer that comes while the list scrolls is shown when it stops. No reload interval is shown,
 * so a cached list is not reloaded on return.
 */
public class FeedPresenter implements FeedContract.Presenter {
    private static final int TOUTIAO_TAB_TYPE = 1;

    private final FeedContract.View view;
    private final RefreshListener refresher;
    /**
     * Handed to the view by reference through getPageItems, so the view always sees the current
     * contents.
     */
    private final List<PageItem> items = new ArrayList<>();
    /**
     * Stock code to stock; a later item naming the same code replaces the entry, and entries are
     * removed only by destroy.
     */
    private final Map<String, YidongStockInfo> stockInfoMap = new HashMap<>();
    private String labelId;
    private int page;
    private boolean hasMore = true;
    /**
     * True while a request is out; another request during it is refused.
     */
    private boolean loading;
    private boolean loadingTop;
    private boolean scrolling;
    private boolean pendingUpdate;
    /**
     * Set by the view around opening an item; resume reads it and then clears it.
     */
    private boolean clicking;
    /**
     * Stamped on each request; a mismatch on arrival means pause ran in between.
     */
    private int generation;

    public FeedPresenter(FeedContract.View view, RefreshListener refresher) {
        this.view = view;
        this.refresher = refresher;
    }

    @Override
    public List<PageItem> getPageItems() {
        return items;
    }

    @Override
    public Map<String, YidongStockInfo> getStockInfoMap() {
        return stockInfoMap;
    }

    @Override
    public boolean hasCache() {
        return !items.isEmpty();
    }

    @Override
    public boolean needsAutoLoad() {
        return false;
    }

    @Override
    public void reloadTop() {
        // Page 1 without counting new items; refreshTop is the same load but also shows the
        // new-item count.
        request(1, false);
    }

    @Override
    public void refreshTop() {
        request(1, true);
    }

    @Override
    public void loadMore() {
        // With nothing more to load, or nothing loaded yet, no request goes out: the view gets
        // showBottomLoadRetry(false) and the bottom refresh ends with false.
        if (!hasMore || items.isEmpty()) {
            view.showBottomLoadRetry(false);
            refresher.finishBottomRefresh(false);
            return;
        }
        request(page + 1, false);
    }

    @Override
    public void loadAfterLogin() {
        reloadTop();
    }

    @Override
    public void selectLabel(String labelId) {
        this.labelId = labelId;
        // Pausing first clears loading, which otherwise would make the reload refuse to start, and
        // drops any answer for the old label.
        pause();
        reloadTop();
    }

    @Override
    public void dislike(PageItem item) {
        if (items.remove(item)) {
            view.notifyDataSetChanged(items);
        }
    }

    @Override
    public void setClicking(boolean clicking) {
        this.clicking = clicking;
    }

    /** Each item's shown stocks are filled from the stocks it names, and kept by code. */
    @Override
    public void updateShownItems() {
        for (PageItem item : items) {
            ImageUrlHelper.initShowStockInfo(item);
            if (item != null && item.getShowStockInfo() != null) {
                for (YidongStockInfo stock : item.getShowStockInfo()) {
                    stockInfoMap.put(stock.mStockCode, stock);
                }
            }
        }
    }

    @Override
    public void onScrolling() {
        scrolling = true;
    }

    @Override
    public void onScrollIdle() {
        scrolling = false;
        if (pendingUpdate) {
            pendingUpdate = false;
            view.notifyDataSetChanged(items);
        }
    }

    /** Back in front: an empty list loads; a return from an opened item keeps the list. */
    @Override
    public void resume() {
        if (items.isEmpty() && !clicking) {
            reloadTop();
        }
        clicking = false;
    }

    /** An answer still on its way is dropped, and its refresh ends. */
    @Override
    public void pause() {
        // Counted up even with no load out, so any answer already queued for the UI thread is
        // discarded.
        generation++;
        if (loading) {
            loading = false;
            finish(loadingTop, false);
        }
    }

    /** No timer is kept: the answers in flight are dropped. */
    @Override
    public void stopTimers() {
        pause();
    }

    @Override
    public void destroy() {
        pause();
        items.clear();
        stockInfoMap.clear();
    }

    private void request(final int wanted, final boolean countNew) {
        PageInfo tab = CbasTjidManager.findTab(TOUTIAO_TAB_TYPE);
        final String url = tab != null ? tab.getUrl() : null;
        // No headline tab url, or a load already out: the refresh just ends, as a top refresh when
        // page 1 was wanted.
        if (url == null || url.length() == 0 || loading) {
            finish(wanted == 1, true);
            return;
        }
        loading = true;
        loadingTop = wanted == 1;
        // Generation and label are read here on the UI thread, so the background task sends the
        // label as it was when asked.
        final int requestGeneration = generation;
        final String label = labelId;
        AsyncExecutor.execute(() -> {
            HttpClient2 client = HttpClient2.newRequest().url(url).addParam("page", String.valueOf(wanted));
            if (label != null) {
                client.addParam("labelId", label);
            }
            String body = client.executeForString();
            ToutiaoDataModel model = null;
            try {
                // A null body or JSON that Gson cannot read leaves the model null, which onAnswer
                // treats as a failed load.
                model = body != null ? new Gson().fromJson(body, ToutiaoDataModel.class) : null;
            } catch (RuntimeException e) {
                Logger2.error("FeedPresenter", "bad headline list: " + e);
            }
            final ToutiaoDataModel answer = model;
            UiThreadHelper.runOnUiThread(() -> {
                // A stale answer changes nothing, leaving loading to whichever request came after
                // pause.
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                onAnswer(wanted, countNew, answer);
            });
        });
    }

    private void onAnswer(int wanted, boolean countNew, ToutiaoDataModel model) {
        if (model == null) {
            if (wanted == 1) {
                view.showTopRefresh(-1);
            } else {
                view.showBottomLoadRetry(true);
            }
            finish(wanted == 1, false);
            return;
        }
        // Items are told apart by getWebrsid; known holds the ids of the list as it was before
        // this answer.
        List<PageItem> got = model.getPageItems() != null ? model.getPageItems() : new ArrayList<PageItem>();
        Set<String> known = new HashSet<>();
        for (PageItem item : items) {
            if (item != null) {
                known.add(item.getWebrsid());
            }
        }
        int added = 0;
        if (wanted == 1) {
            // Top load: counts answered items not already listed, then replaces the whole list;
            // with a, b, c shown and an answer d, a, b, added is 1 and the list becomes d, a, b.
            for (PageItem item : got) {
                added += item == null || known.contains(item.getWebrsid()) ? 0 : 1;
            }
            items.clear();
            items.addAll(got);
        } else {
            for (PageItem item : got) {
                // Later page: appends only unseen items, so repeats across pages are dropped.
                if (item != null && !known.contains(item.getWebrsid())) {
                    items.add(item);
                    added++;
                }
            }
        }
        page = wanted;
        // A top load promises more whenever it brought anything, a later page only if it added
        // something; a page 3 that repeats shown items gives added 0, so the next loadMore asks
        // nothing.
        hasMore = wanted == 1 ? !got.isEmpty() : added > 0;
        updateShownItems();
        if (scrolling) {
            pendingUpdate = true;
        } else {
            view.notifyDataSetChanged(items);
        }
        if (wanted == 1 && countNew) {
            view.showTopRefresh(added);
        } else if (wanted > 1 && added == 0) {
            view.showBottomLoadRetry(false);
        }
        finish(wanted == 1, true);
    }

    private void finish(boolean top, boolean ok) {
        if (top) {
            refresher.finishUpRefresh();
        } else {
            refresher.finishBottomRefresh(ok);
        }
    }
}
