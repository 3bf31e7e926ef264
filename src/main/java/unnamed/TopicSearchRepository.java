package unnamed;

import com.evtanix.android.multiplesearch.zixun.data.model.ZiXunModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Topic search of the news search page: fetches a page of topics for a keyword and keeps the
 * keywords whose results the user opened. The search address is a placeholder in the form of the
 * other search addresses (SearchConfig); the answer is read as a ZiXunModel.
 */
public final class TopicSearchRepository {
    private static final TopicSearchRepository INSTANCE = new TopicSearchRepository();
    private static final String TOPIC_SEARCH_URL = "http://localhost/topic_search_url";
    private static final String HISTORY_FILE = "multiple_search_topic_history.txt";
    private static final int MAX_HISTORY = 10;
    /**
     * volatile: set on the caller's thread and read on whatever thread runs the request.
     */
    private volatile boolean canceled;

    private TopicSearchRepository() {
    }

    public static TopicSearchRepository getInstance() { return INSTANCE; }

    /** A canceled search delivers nothing when its answer arrives. */
    public void setCanceled(boolean canceled) { this.canceled = canceled; }

    /** type 1 a new search, 2 a further page. Fails when the answer carries no topics. */
    public Observable<ZiXunModel.TopicBean> searchTopic(String keyword, int page, int size, int type) {
        // fromCallable sends the request only when subscribed, on the scheduler the caller picks.
        return Observable.fromCallable(() -> {
            String answer = HttpClient2.getInstance().newRequest(TOPIC_SEARCH_URL)
                    .addParam("keyword", keyword == null ? "" : keyword)
                    .addParam("page", String.valueOf(page))
                    .addParam("size", String.valueOf(size))
                    .addParam("type", String.valueOf(type))
                    .executeForString();
            // A null answer gives a null model, so it fails below as well.
            ZiXunModel model = answer == null ? null : JsonUtils.fromJson(answer, ZiXunModel.class);
            if (model == null || model.getTopic() == null) throw new IllegalStateException("no topic answer");
            return model.getTopic();
        }).filter(bean -> !canceled);
    }

    /** Puts the keyword first in the saved history (at most ten, no repeats). */
    public synchronized void saveSearchHistory(String keyword) {
        // Blank keywords are not kept.
        if (keyword == null || keyword.trim().isEmpty()) return;
        List<String> history = getSearchHistory();
        // Removing first avoids a repeat and moves the keyword to the front, e.g. [a, b, c] with b
        // gives [b, a, c].
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_HISTORY) history.remove(history.size() - 1);
        // The whole list is written back each time.
        SearchConfig.writeCache(HISTORY_FILE, JsonUtils.toJson(history));
    }

    /**
     * synchronized with saveSearchHistory, so a read-change-write of the file is not interleaved.
     */
    public synchronized List<String> getSearchHistory() {
        List<String> list = JsonUtils.parseList(SearchConfig.readCache(HISTORY_FILE), String.class);
        // A copy callers may change freely; a null parse gives an empty list.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
