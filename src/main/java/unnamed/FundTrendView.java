package unnamed;

import android.content.Context;
import java.util.List;

/** The large-order list block as its presenter drives it. */
public interface FundTrendView {
    void handleMoreData(List<FundTrendItem> list, boolean hasMore);

    /**
     * Sets a fresh list, unlike the paged additions of handleMoreData.
     */
    void setFundTrendNewData(List<FundTrendItem> data, boolean hasMore);

    void addRealTimeData(List<FundTrendItem> data);

    /** 0: no data. */
    void showEmptyView(int type);

    Context getViewContext();

    void handleVisible(int visibility);
}
