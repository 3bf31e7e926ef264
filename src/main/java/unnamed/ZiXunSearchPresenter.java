/*
 * Runs the news search page's requests on the io scheduler and delivers the answers to the view on
 * the main thread. All requests are tracked in one CompositeDisposable, which
 * cancelPendingRequests clears. A search saves its keyword first, then asks for page 1 of type
 * mix; loadPage asks for further pages of type news. resultLoaded and resetFlag together tell
 * whether the result on screen is still current.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.multiplesearch.zixun.data.model.HotNewsModel;
import com.evtanix.android.multiplesearch.zixun.data.model.ZiXunModel;
import com.evtanix.android.multiplesearch.zixun.view.MultiSearchZiXunView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Drives the news search page: a search (news and topics, page 1), further news pages, the saved
 * search keywords and the hot news list. The news search and hot news addresses are placeholders in
 * the form of the other search addresses (SearchConfig); the answers are read as ZiXunModel and
 * HotNewsModel.
 */
public class ZiXunSearchPresenter {
    private static final String ZIXUN_SEARCH_URL = "http://localhost/zixun_search_url";
    private static final String HOT_NEWS_URL = "http://localhost/zixun_hot_news_url";
    private static final String HISTORY_FILE = "multiple_search_zixun_history.txt";
    private static final int PAGE_SIZE = 20, MAX_HISTORY = 10;

    private final ZiXunSearchContract.ZiXunView view;
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * resultLoaded turns true only on a valid page-1 answer. resetFlag is set from outside and
     * hides that result until the next search clears it.
     */
    private boolean resultLoaded, resetFlag;

    public ZiXunSearchPresenter(ZiXunSearchContract.ZiXunView view) {
        this.view = view;
    }

    public void search(String keyword) {
        view.showLoadingView();
        runSearch(keyword);
    }

    /** Searches again without the loading view (the page refreshes behind an opened article). */
    public void refreshSearch(String keyword) {
        runSearch(keyword);
    }

    private void runSearch(String keyword) {
        // Both flags restart here, so isResultLoaded is false while the new search runs and stays
        // false if it fails.
        resetFlag = false;
        resultLoaded = false;
        // The keyword is saved before the request, so it stays in the history even when the search
        // fails.
        saveHistory(keyword);
        requests.add(fetch(keyword, 1, "mix").observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
            view.hideLoadingView();
            // An answer with neither news nor topics counts as no result and shows the tips
            // instead of a list.
            if (model.isNewsValid() || model.isTopicValid()) {
                resultLoaded = true;
                view.notifyMixDataSetChanged(model);
            } else {
                view.showCommonTips();
            }
        }, e -> {
            view.hideLoadingView();
            view.showCommonTips();
        }));
    }

    public void loadPage(String keyword, int page) {
        requests.add(fetch(keyword, page, "news").observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
            // An invalid page or a failure changes nothing on screen; failures are only logged.
            if (model.isNewsValid()) view.notifyNewsDataSetChanged(model.getNews());
        }, e -> Logger2.logException(e)));
    }

    /** Every page is loaded: the list stays as it is. */
    public void handleListEnd() {
    }

    private Observable<ZiXunModel> fetch(String keyword, int page, String type) {
        return Observable.fromCallable(() -> {
            // A null keyword goes out as an empty one, and every request asks for 20 items per
            // page.
            String answer = HttpClient2.getInstance().newRequest(ZIXUN_SEARCH_URL)
                    .addParam("keyword", keyword == null ? "" : keyword)
                    .addParam("page", String.valueOf(page))
                    .addParam("size", String.valueOf(PAGE_SIZE))
                    .addParam("type", type)
                    .executeForString();
            ZiXunModel model = answer == null ? null : JsonUtils.fromJson(answer, ZiXunModel.class);
            // A missing or unparseable answer becomes an error, so subscribers reach their error
            // branch instead of getting null.
            if (model == null) throw new IllegalStateException("no search answer");
            return model;
        }).subscribeOn(Schedulers.io());
    }

    public void requestSearchHistory() {
        view.notifySearchHistorySetChanged(getHistory());
    }

    public void clearSearchHistory() {
        SearchConfig.writeCache(HISTORY_FILE, JsonUtils.toJson(new ArrayList<String>()));
        view.hideSearchHistoryView();
        view.notifySearchHistorySetChanged(new ArrayList<>());
    }

    public void requestHotNews() {
        requests.add(Observable.fromCallable(() -> {
            String answer = HttpClient2.getInstance().newRequest(HOT_NEWS_URL).executeForString();
            HotNewsModel model = answer == null ? null : JsonUtils.fromJson(answer, HotNewsModel.class);
            // A missing answer or a missing list becomes an empty list, which hides the hot news
            // section.
            return model == null || model.getData() == null ? new ArrayList<HotNewsModel.HotNewsBean>() : model.getData();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            view.setViewVisibility(MultiSearchZiXunView.HOT_NEWS_VIEW, list.isEmpty() ? View.GONE : View.VISIBLE);
            view.notifyHotNewsDataSetChanged(list);
        }, e -> view.setViewVisibility(MultiSearchZiXunView.HOT_NEWS_VIEW, View.GONE)));
    }

    public void cancelPendingRequests() {
        // clear disposes every pending request but leaves the container usable for later ones.
        requests.clear();
    }

    /** A page that was left starts over: its result no longer counts as loaded. */
    public void setResetFlag(boolean reset) {
        resetFlag = reset;
    }

    public boolean isResultLoaded() {
        return resultLoaded && !resetFlag;
    }

    private synchronized List<String> getHistory() {
        List<String> list = JsonUtils.parseList(SearchConfig.readCache(HISTORY_FILE), String.class);
        // Returns a fresh mutable copy that callers may edit; missing or unreadable history gives
        // an empty list.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Puts the keyword first in the saved keywords (at most ten, no repeats). */
    private synchronized void saveHistory(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return;
        List<String> history = getHistory();
        // Example: the history [a, b, c] and the keyword b give [b, a, c]. A new keyword on a full
        // list of ten pushes out the last one. Matching is exact, so keywords that differ in case
        // or spacing are kept as separate entries.
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_HISTORY) history.remove(history.size() - 1);
        SearchConfig.writeCache(HISTORY_FILE, JsonUtils.toJson(history));
    }
}
