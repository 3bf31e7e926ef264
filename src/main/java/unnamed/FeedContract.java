package unnamed;

import com.evtanix.android.component.firstpage.feed.video.data.ArticleWrapBean;

import java.util.List;

import unnamed.ArticleVideoInfo.ArticleDetail.CategoryInfo;

/** The first page's feed screens and the presenters that load them. */
public interface FeedContract {

    /** The video feed page. */
    interface FeedView {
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
}
