package unnamed;

import com.evtanix.app.event.param.EQParam;

/** Drives the large-order list: subscription, paging and the "more" page. */
public interface FundTrendPresenter {
    void init();

    void parseParam(EQParam param);

    void setInBackground(boolean background);

    void clearData();

    void release();

    void showMoreTrend();

    void loadMoreData();

    /**
     * Whether loadMoreData can still fetch another page.
     */
    boolean hasMoreData();
}
