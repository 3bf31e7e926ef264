package unnamed;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.component.listview.SlidingRecyclerView;
import com.evtanix.app.event.struct.EQBasicStockInfo;

/** The parts of the Hong Kong/US market list: the page, its tab bar, its header bar and its rows. */
public interface ListContract {

    /** The list page. */
    interface ListDataListener {
        /**
         * Gets the tab shown now and the tab being switched to.
         */
        void changeTabBar(int currentIndex, int targetIndex);

        void clickHeader();

        void updateListData(HQDataModel model);

        SlidingRecyclerView getSlidingRecyclerView();
    }

    /** Rows of the list. */
    interface Callback {
        SlidingRecyclerView getScrollView();

        /**
         * position is the row's index in the list.
         */
        void onItemClick(EQBasicStockInfo stockInfo, int position);

        void onMoreClick();
    }

    /** The sortable header bar. */
    interface Presenter {
        void onSortChanged();
    }

    /** The tab bar. */
    interface TabSelectListener {
        /**
         * The same pair of indexes as changeTabBar: current tab, then target tab.
         */
        void onTabChanged(int currentIndex, int targetIndex);
    }
}
