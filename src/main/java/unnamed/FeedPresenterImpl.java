/*
 * Keeps one paged list per video category, keyed by category id, and a current category that
 * decides what is shown and where loadMore continues. Loads follow one path: a single request at a
 * time, fetched and parsed off the UI thread, applied on it, and dropped when pause has bumped the
 * generation since. Every path, whether success, failure or refusal, ends in finish, which ends
 * the listener's top or bottom refresh when a listener is set.
 */
package unnamed;

import com.evtanix.android.component.firstpage.feed.video.data.ArticleWrapBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ArticleVideoInfo.ArticleDetail.CategoryInfo;
import unnamed.ArticleVideoInfo.ArticleDetail.VideoArticle;

/**
 * The video feed's presenter: loads a category's videos a page at a time from the video tab's
 * address (the url of the feed tab of type 11 in the feed tab list), keeps each category's list and hands it to the
 * page on the UI thread. The list's query names are not shown: the category goes as "categoryId"
 * and the page as "page"; the answer is read as ArticleVideoInfo. With no address nothing is asked
 * and the refresh just ends.
 */
public class FeedPresenterImpl implements FeedContract.FeedPresenter {
    private static final int VIDEO_TAB_TYPE = 11;

    private final FeedContract.FeedView view;
    /**
     * Category id to its loaded pages; entries are never removed, so a category switched back to
     * shows its list at once.
     */
    private final Map<String, ArticleResult<ArticleWrapBean>> results = new HashMap<>();
    /**
     * Never null: loadCategory swaps a null category for the empty one.
     */
    private CategoryInfo current = CategoryInfo.empty();
    private List<CategoryInfo> categories;
    private RefreshListener refreshListener;
    private String cbasPrefix;
    private boolean loading;
    private boolean loadingTop;
    private int generation;

    public FeedPresenterImpl(FeedContract.FeedView view) {
        this.view = view;
    }

    @Override
    public void setCbasPrefix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

    @Override
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void loadCategory(CategoryInfo category) {
        // Pause drops an answer for the category being left; the cached list is shown first, then
        // page 1 is asked with pressUp true.
        pause();
        current = category != null ? category : CategoryInfo.empty();
        ArticleResult<ArticleWrapBean> cached = results.get(current.getId());
        if (cached != null) {
            view.updateVideoList(cached.getItems(), true);
        }
        request(1, true);
    }

    @Override
    public void refresh(boolean pressUp) {
        request(1, pressUp);
    }

    @Override
    public void loadMore(CategoryInfo category) {
        if (category != null) {
            current = category;
        }
        ArticleResult<ArticleWrapBean> result = results.get(current.getId());
        // A category known to have no more ends the bottom refresh at once, flagged empty when it
        // holds no items; with nothing cached the load starts at page 1.
        if (result != null && !result.hasMore()) {
            finish(false, result.getItems().isEmpty());
            return;
        }
        request(result != null ? result.getPage() + 1 : 1, false);
    }

    @Override
    public ArticleResult<ArticleWrapBean> getArticleList() {
        return results.get(current.getId());
    }

    @Override
    public List<ArticleWrapBean> getArticlesByCategory(String categoryId) {
        ArticleResult<ArticleWrapBean> result = results.get(categoryId);
        return result != null ? result.getItems() : null;
    }

    /** The page went to the background: an answer still on its way is dropped. */
    @Override
    public void pause() {
        if (loading) {
            // A load still out has its refresh ended now, since its answer will be ignored when it
            // arrives.
            finish(loadingTop, getArticleList() == null || getArticleList().getItems().isEmpty());
        }
        generation++;
        loading = false;
    }

    private void request(final int page, final boolean pressUp) {
        PageInfo tab = CbasTjidManager.findTab(VIDEO_TAB_TYPE);
        final String url = tab != null ? tab.getUrl() : null;
        // No video tab url, or a load already out: nothing is asked and the refresh ends, flagged
        // empty when the current list is missing or empty.
        if (url == null || url.length() == 0 || loading) {
            finish(page == 1, getArticleList() == null || getArticleList().getItems().isEmpty());
            return;
        }
        loading = true;
        loadingTop = page == 1;
        final int requestGeneration = generation;
        // Captured so the answer is filed under the category it was asked for, even if loadMore
        // has moved current since.
        final CategoryInfo category = current;
        AsyncExecutor.execute(() -> {
            String body = HttpClient2.newRequest().url(url).addParam("categoryId", category.getId())
                    .addParam("page", String.valueOf(page)).executeForString();
            ArticleVideoInfo info = null;
            try {
                info = body != null ? new Gson().fromJson(body, ArticleVideoInfo.class) : null;
            } catch (RuntimeException e) {
                Logger2.error("FeedPresenterImpl", "bad video list: " + e);
            }
            final ArticleVideoInfo answer = info;
            UiThreadHelper.runOnUiThread(() -> {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                onAnswer(category, page, pressUp, answer);
            });
        });
    }

    private void onAnswer(CategoryInfo category, int page, boolean pressUp, ArticleVideoInfo info) {
        if (info != null) {
            // Categories are replaced only by a nonempty list, so an answer without them keeps the
            // tabs shown.
            if (info.getCategories() != null && !info.getCategories().isEmpty()) {
                categories = info.getCategories();
                view.updateCategorys(categories, category);
            }
            List<ArticleWrapBean> beans = new ArrayList<>();
            if (info.getArticles() != null) {
                for (VideoArticle article : info.getArticles()) {
                    beans.add(new ArticleWrapBean(article, category));
                }
            }
            ArticleResult<ArticleWrapBean> result = results.get(category.getId());
            if (result == null) {
                result = new ArticleResult<>();
                results.put(category.getId(), result);
            }
            // ArticleResult records this page's items and whether more follow; how pages combine
            // is its own rule.
            result.setPage(page, beans, info.hasMore());
            // Compared by identity, so only the object still held as current updates the view; the
            // second argument is true only for a pressed first page, as from loadCategory or
            // refresh(true).
            if (category == current) {
                view.updateVideoList(result.getItems(), pressUp && page == 1);
            }
        }
        // Reached for a failed load too: a null info adds nothing, yet the refresh still ends.
        ArticleResult<ArticleWrapBean> shown = getArticleList();
        finish(page == 1, shown == null || shown.getItems().isEmpty());
    }

    private void finish(boolean top, boolean empty) {
        // Without a listener nothing is ended; the empty flag goes only to the bottom refresh.
        if (refreshListener == null) {
            return;
        }
        if (top) {
            refreshListener.finishUpRefresh();
        } else {
            refreshListener.finishBottomRefresh(empty);
        }
    }
}
