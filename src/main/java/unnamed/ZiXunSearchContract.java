/*
 * The calls the news search presenter makes on its page: loading and tip states, section
 * visibility and list updates.
 */
package unnamed;

import com.evtanix.android.multiplesearch.zixun.data.model.HotNewsModel;
import com.evtanix.android.multiplesearch.zixun.data.model.ZiXunModel;

import java.util.List;

/** The news search page (MultiSearchZiXunView) as its presenter drives it. */
public interface ZiXunSearchContract {
    interface ZiXunView {
        void showLoadingView();

        void hideLoadingView();

        void hideSearchHistoryView();

        /** viewId: MultiSearchZiXunView.HOT_NEWS_VIEW, RESULT_VIEW or DEFAULT_VIEW. */
        void setViewVisibility(int viewId, int viewVisibility);

        void showCommonTips();

        void hideCommonTips();

        /**
         * A further news page from loadPage, holding the news part only.
         */
        void notifyNewsDataSetChanged(ZiXunModel.NewsBean newsModel);

        /**
         * The page-1 search answer, carrying both news and topics.
         */
        void notifyMixDataSetChanged(ZiXunModel model);

        void notifySearchHistorySetChanged(List<String> list);

        void notifyHotNewsDataSetChanged(List<HotNewsModel.HotNewsBean> list);
    }
}
