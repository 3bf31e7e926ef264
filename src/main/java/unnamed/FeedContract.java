package unnamed;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel.PageItem;
import com.evtanix.android.component.firstpage.feed.video.data.ArticleWrapBean;
import com.evtanix.android.component.yidong.YidongStockInfo;

import java.util.List;
import java.util.Map;

import unnamed.ArticleVideoInfo.ArticleDetail.CategoryInfo;

/** The first page's feed screens and the presenters that load them. */
public interface FeedContract {

    /** The video feed page. */
    interface FeedView {
        /**
         * FeedPresenterImpl passes pressUp as true for a cached list shown on a category switch
         * and for page 1 of a pulled refresh.
         */
        void updateVideoList(List<ArticleWrapBean> videoList, boolean pressUp);

        void updateCategorys(List<CategoryInfo> data, CategoryInfo currentCategory);
    }

    /** Loads the video feed by category, a page at a time, and keeps each category's list. */
    interface FeedPresenter {
        void setCbasPrefix(String cbasPrefix);

        void setRefreshListener(RefreshListener refreshListener);

        void loadCategory(CategoryInfo category);

        void refresh(boolean pressUp);

        void loadMore(CategoryInfo category);

        ArticleResult<ArticleWrapBean> getArticleList();

        List<ArticleWrapBean> getArticlesByCategory(String categoryId);

        void pause();
    }

    /** The headline (toutiao) feed list: shows the presenter's items and its refresh tips. */
    interface View {
        /**
         * FeedPresenter passes the number of new items, or -1 when the top load got no readable
         * answer.
         */
        void showTopRefresh(int count);

        void dismissAutoRefresh();

        void showAutoRefresh(int count);

        void showUpLoadRetry();

        /**
         * networkWrong is true when no answer could be read. It is false when the list simply has
         * nothing more.
         */
        void showBottomLoadRetry(boolean networkWrong);

        int[] getVisibleItems();

        void notifyDataSetChanged(List<PageItem> items);

        void notifyDataSetChanged();

        void notifyStockDataChanged(Map<String, YidongStockInfo> stockInfoMap);
    }

    /** Loads the headline feed a page at a time (by label), keeps its items and their stocks. */
    interface Presenter {
        List<PageItem> getPageItems();

        Map<String, YidongStockInfo> getStockInfoMap();

        boolean hasCache();

        boolean needsAutoLoad();

        void reloadTop();

        void refreshTop();

        void loadMore();

        void loadAfterLogin();

        void selectLabel(String labelId);

        void dislike(PageItem item);

        /**
         * This is true while an item is being opened, so the following resume keeps the list
         * instead of reloading.
         */
        void setClicking(boolean clicking);

        void updateShownItems();

        void onScrolling();

        void onScrollIdle();

        void resume();

        void pause();

        void stopTimers();

        void destroy();
    }
}
