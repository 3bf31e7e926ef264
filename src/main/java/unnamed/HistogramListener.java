package unnamed;

import android.content.Context;

import java.util.List;

/** A rise/fall distribution view that a ZdfbRefreshTask fills: its figures, and the histogram with its legend. */
public interface HistogramListener {
    void updateList(List<ZdfbData.ZdfbItem> items);

    void updateDataView(ZdfbData data);

    Context getViewContext();

    /**
     * Hands over the legend row and the bar model together in one call.
     */
    void updateHistogramView(List<HistogramItem> legends, HistogramModel model);
}
