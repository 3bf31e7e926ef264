package unnamed;

import com.evtanix.android.component.yidong.YidongStockInfo;

import java.util.List;

/** Told of the latest change data of the stocks a movement list shows. */
public interface ViewLifecycleListener {
    /**
     * Called each time new change data arrives for the shown stocks.
     */
    void onZDFDataRecived(List<YidongStockInfo> stocks);
}
