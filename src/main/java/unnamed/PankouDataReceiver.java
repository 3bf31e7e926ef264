package unnamed;

import java.util.List;

/** An order-book view: it receives pushed rows of both sides and shows merged rows. */
public interface PankouDataReceiver {
    void onReceiveData(List<PankouRow> upper, List<PankouRow> lower);

    /**
     * fullSpeed tells the view whether the rows are full-speed data.
     */
    void updateViewWithNewData(List<PankouRow> upper, List<PankouRow> lower, boolean fullSpeed);
}
