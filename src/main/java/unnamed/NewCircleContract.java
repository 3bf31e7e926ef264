package unnamed;

import com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data.LikesModel;

import java.util.List;
import java.util.Map;

/** The community feed tabs (follow, tongshunhao): what the tab view shows and what its presenter loads. */
public interface NewCircleContract {

    /** The tab's list: the pull views' refresh link, the tab refreshes, and the loaded items. */
    interface View extends RefreshListener, FeedFlowRefreshListener {
        /** Nothing to show: the list is hidden. */
        void hideView();

        /** An automatic top refresh brought count new items. */
        void showTopAutoRefresh(int count);

        /** A pulled top refresh brought count new items. */
        void showTopRefresh(int count);

        /**
         * The items a refresh brought.
         */
        void notifyRefreshData(List<FeedItemData> items);

        /** A bottom load ended with the given result code. */
        void showBottomLoad(int result);

        /**
         * The items a bottom load brought.
         */
        void notifyLoadData(List<FeedItemData> items);

        /** The like states of the shown articles, by article id. */
        void notifyVisibleStatus(Map<String, LikesModel> statuses);
    }

    /** Loads the tab's items. */
    interface Presenter {
        /** Loads the newest items; type 1 automatic, 2 pulled by the user. */
        void refresh(int type);

        /**
         * Loads the next items at the bottom; its result is told through showBottomLoad.
         */
        void loadMore();

        /** Loads again after the login changed. */
        void reload();

        /** The ids (comma separated) of the articles that became visible. */
        void reportVisible(String articleIds);

        /**
         * Whether items are held from an earlier load.
         */
        boolean hasCache();

        /**
         * Whether the tab is due a refresh now.
         */
        boolean shouldRefresh();
    }
}
